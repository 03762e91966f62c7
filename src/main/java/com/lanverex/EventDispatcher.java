/*
 * Passes a buffer of data events to the bridge and closes the underlying holder afterwards.
 */
package com.lanverex;

/** Dispatches data events, then closes their holder. */
public class EventDispatcher {
    private final ListenerBridge bridge;

    public EventDispatcher(ListenerBridge bridge) {
        this.bridge = bridge;
    }

    public void dispatch(DataEventBuffer dataEventBuffer) {
        try {
            bridge.onDataChanged(dataEventBuffer);
        } finally {
            dataEventBuffer.dataHolder.close();
        }
    }
}
