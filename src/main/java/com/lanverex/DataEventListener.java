/*
 * Declares four data-layer callbacks, each receiving a single DataEvent.
 */
package com.lanverex;

/** Callbacks of a data-layer listener. */
public interface DataEventListener {
    void onDataChanged(DataEvent event);

    void onMessageReceived(DataEvent event);

    void onPeerConnected(DataEvent event);

    void onPeerDisconnected(DataEvent event);
}
