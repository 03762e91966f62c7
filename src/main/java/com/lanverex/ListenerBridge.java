/*
 * Forwards buffers to the owner service's storeEventData; owner must be set before the first call.
 */
package com.lanverex;

/** Hands data events to its service. */
public class ListenerBridge {
    public DataLayerListenerService owner;

    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        owner.storeEventData(dataEventBuffer);
    }
}
