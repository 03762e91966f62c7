/*
 * Turns one DataHolder row into a DataEvent, looking up which window holds that row.
 */
package com.lanverex;

import com.google.android.gms.common.data.DataHolder;

/** One row of a DataHolder, as a data event. */
public class DataEventRow extends DataHolderRef implements DataEvent {

    public DataEventRow(DataHolder dataHolder, int rowIndex) {
        super(dataHolder, rowIndex, dataHolder.getWindowIndex(rowIndex));
    }
}
