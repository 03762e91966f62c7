/*
 * Deserializes the byte array in the "data" column of one row into a DataMap when constructed.
 */
package com.lanverex;

import com.google.android.gms.wearable.DataMap;

/** Reads a row's DataMap. */
public class FieldReader {
    public final DataMap dataMap;

    public FieldReader(DataHolderRef ref) {
        dataMap = DataMap.fromByteArray(ref.dataHolder.getByteArray("data", ref.rowIndex, ref.windowIndex));
    }
}
