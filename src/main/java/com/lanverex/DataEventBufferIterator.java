/*
 * Walks a DataEventBuffer from row zero, creating one row event per call to next.
 */
package com.lanverex;

import java.util.Iterator;

/** Iterates over the events of a DataEventBuffer. */
public class DataEventBufferIterator implements Iterator<DataEvent> {
    private final DataEventBuffer buffer;
    /**
     * Index of the row the next call returns; it starts at 0 and rises by one per call.
     */
    private int next;

    public DataEventBufferIterator(DataEventBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public boolean hasNext() {
        return next < buffer.getCount();
    }

    @Override
    public DataEvent next() {
        return buffer.get(next++);
    }
}
