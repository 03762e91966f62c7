/*
 * Binder whose onDataItemChanged queues dispatch of the changed items onto the service's handler
 * thread, unless the service is already destroyed.
 */
package com.lanverex;

import android.os.Binder;

import com.google.android.gms.common.data.DataHolder;

/** The binder that Play services calls. */
public class ServiceBinder extends Binder {
    private final DataLayerListenerService service;

    public ServiceBinder(DataLayerListenerService service) {
        this.service = service;
    }

    public void onDataItemChanged(DataHolder dataHolder) {
        // Checking destroyed under service.lock keeps the check and the post in one critical
        // section.
        synchronized (service.lock) {
            if (!service.destroyed) {
                service.serviceHandler.post(() -> service.eventDispatcher.dispatch(new DataEventBuffer(dataHolder)));
            }
        }
    }
}
