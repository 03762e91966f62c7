/*
 * Wraps a DataHolder so each of its rows can be read as a data event by index.
 */
package com.lanverex;

import com.google.android.gms.common.data.DataHolder;

/** The data events of a DataHolder, one per row. */
public class DataEventBuffer {
    public final DataHolder dataHolder;

    public DataEventBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public int getCount() {
        return dataHolder.getCount();
    }

    /**
     * Builds a new row view on every call, so repeated calls with one index give separate objects.
     */
    public DataEventRow get(int i) {
        return new DataEventRow(dataHolder, i);
    }
}
