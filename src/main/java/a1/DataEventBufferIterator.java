package a1;

import java.util.Iterator;

import n1.DataEventBuffer;

import o1.DataEvent;

/** Iterates over the events of a DataEventBuffer. */
public class DataEventBufferIterator implements Iterator<DataEvent> {
    private final DataEventBuffer buffer;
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
