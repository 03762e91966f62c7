package com.lanverex;

import com.google.android.gms.common.data.DataHolder;

/** A DataHolder row and its window index. */
public class DataHolderRef {
    public final DataHolder dataHolder;
    public final int rowIndex;
    public final int columnIndex;

    public DataHolderRef(DataHolder dataHolder, int rowIndex, int columnIndex) {
        this.dataHolder = dataHolder;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }
}
