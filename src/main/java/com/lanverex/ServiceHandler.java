/*
 * Handler on the service's looper that binds to the service's bindIntent before dispatching a
 * message if not yet bound, and unbinds on request. The bound flag is guarded by this object's
 * monitor, so at most one bind is outstanding; unbind clears it, and the next message binds again.
 */
package com.lanverex;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/** Runs the listener's events on its thread. */
public class ServiceHandler extends Handler implements ServiceConnection {
    private final DataLayerListenerService service;
    private boolean bound;

    public ServiceHandler(DataLayerListenerService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void dispatchMessage(Message msg) {
        synchronized (this) {
            if (!bound) {
                // The bindService result is stored, so a failed bind is tried again on the next
                // message.
                bound = service.bindService(service.bindIntent, this, Context.BIND_AUTO_CREATE);
            }
        }
        // The message runs outside the lock, after the bind attempt, whether or not the bind
        // succeeded.
        super.dispatchMessage(msg);
    }

    public synchronized void unbind(String reason) {
        if (bound) {
            Log.d("WearableLS", "unbindService: " + reason);
            // The connection callbacks below do nothing; the binding only holds the connection
            // open.
            service.unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {}

    @Override
    public void onServiceDisconnected(ComponentName name) {}
}
