package b1;

import com.lanverex.DataLayerListenerService;

import n1.DataEventBuffer;

/** Hands data events to its service. */
public class ListenerBridge {
    public DataLayerListenerService owner;

    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        owner.storeEventData(dataEventBuffer);
    }
}
