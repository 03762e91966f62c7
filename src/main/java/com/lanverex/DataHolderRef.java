/*
 * Holds what is needed to read a cell from a DataHolder: the holder, a row, and the window
 * containing it.
 */
package com.lanverex;

import com.google.android.gms.common.data.DataHolder;

/** A DataHolder row and its window index. */
public class DataHolderRef {
    public final DataHolder dataHolder;
    public final int rowIndex;
    /**
     * Cell reads such as FieldReader's pass both rowIndex and this index to the holder.
     */
    public final int windowIndex;

    public DataHolderRef(DataHolder dataHolder, int rowIndex, int windowIndex) {
        this.dataHolder = dataHolder;
        this.rowIndex = rowIndex;
        this.windowIndex = windowIndex;
    }
}
