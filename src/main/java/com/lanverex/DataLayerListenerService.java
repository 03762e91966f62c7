/*
 * Receives wearable data-layer events in a background service and saves the schedule, cafeteria
 * and refresh-date strings from each data row into the "MyPreferences" store. onCreate starts a
 * handler thread and builds the bind intent and the binder. onBind hands that binder out only for
 * the wearable listener action. onDestroy quits the thread under the shared lock. After saving,
 * storeEventData relaunches LaunchActivity when the "isActive" flag is true, which LaunchActivity
 * and NoDataActivity set on resume and clear on pause.
 */
package com.lanverex;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.data.DataHolder;

public class DataLayerListenerService extends Service implements DataEventListener {
    public ComponentName componentName;
    /**
     * Monitor held while destroyService marks the service destroyed and stops the handler's
     * looper.
     */
    public final Object lock = new Object();
    public ServiceHandler serviceHandler;
    /**
     * Set to true only in destroyService, under lock, and never reset here.
     */
    public boolean destroyed;
    /**
     * A looper assigned before onCreate is reused; otherwise initService creates one on a new
     * handler thread.
     */
    public Looper looper;
    public ServiceBinder binder;
    public Intent bindIntent;
    public final EventDispatcher eventDispatcher;

    public DataLayerListenerService() {
        // The bridge gets a back-reference to this service before it is handed to the dispatcher.
        ListenerBridge bridge = new ListenerBridge();
        bridge.owner = this;
        eventDispatcher = new EventDispatcher(bridge);
    }

    /**
     * Any other action, including a null one, makes equals return false, so the bind gets a null
     * binder.
     */
    public final IBinder resolveBinder(Intent intent) {
        return "com.google.android.gms.wearable.BIND_LISTENER".equals(intent.getAction()) ? binder : null;
    }

    /**
     * Must run as onCreate, because destroyService throws IllegalStateException if serviceHandler
     * was never set.
     */
    public final void initService() {
        super.onCreate();
        componentName = new ComponentName(this, this.getClass().getName());
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "onCreate: " + componentName);
        }

        // Thread creation is skipped when a looper was supplied earlier.
        if (looper == null) {
            HandlerThread handlerThread = new HandlerThread("WearableListenerService");
            handlerThread.start();
            looper = handlerThread.getLooper();
        }

        serviceHandler = new ServiceHandler(this, looper);
        // The explicit component makes this intent target only this service class.
        bindIntent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
        bindIntent.setComponent(componentName);
        binder = new ServiceBinder(this);
    }

    @Override
    public final void onDataChanged(DataEvent event) {}

    @Override
    public final void onMessageReceived(DataEvent event) {}

    @Override
    public final void onPeerConnected(DataEvent event) {}

    @Override
    public final void onPeerDisconnected(DataEvent event) {}

    @Override
    public final IBinder onBind(Intent intent) {
        return resolveBinder(intent);
    }

    /**
     * Each row's three fields are written in one batch, and apply() saves them asynchronously
     * before the relaunch check runs. With several rows, the last row's values win and
     * LaunchActivity can be started once per row.
     */
    public final void storeEventData(DataEventBuffer dataEventBuffer){
        for(DataEventBufferIterator it = new DataEventBufferIterator(dataEventBuffer); it.hasNext();){
            DataEventRow row = (DataEventRow)it.next();
            DataHolder dataHolder = row.dataHolder;
            int windowIndex = row.windowIndex;
            // Each key is read through a new reader over the same row and window.
            String scheduleData = new FieldReader(new DataHolderRef(dataHolder, row.rowIndex, windowIndex)).dataMap.getString("schedule");
            String cafeteriaData = new FieldReader(new DataHolderRef(dataHolder, row.rowIndex, windowIndex)).dataMap.getString("cafeteria");
            String refreshDate = new FieldReader(new DataHolderRef(dataHolder, row.rowIndex, windowIndex)).dataMap.getString("refreshDate");

            // Uloží data do SharedPreferences
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // A null value removes its key, so LaunchActivity fetches the data again.
            editor.putString("ScheduleData", scheduleData);
            editor.putString("CafeteriaData", cafeteriaData);
            editor.putString("RefreshDate", refreshDate);
            editor.apply();

            // The default is false, so no relaunch happens until one of the activities has
            // resumed.
            final boolean isActive = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isActive", false);
            if(isActive){
                Intent intent = new Intent(this, LaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK is required to start an activity from a service context; CLEAR_TASK
                // drops the current screens so LaunchActivity starts fresh and rereads the saved
                // values.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    public final void destroyService() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "onDestroy: " + componentName);
        }

        // The flag and the looper shutdown change together for any other code that synchronizes on
        // lock.
        synchronized (lock) {
            destroyed = true;
            if(serviceHandler != null) {
                serviceHandler.getLooper().quit();
                serviceHandler.unbind("quit");
            } else {
                throw new IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=" + componentName);
            }
        }

        // Not reached when the exception above is thrown.
        super.onDestroy();
    }

    @Override
    public final void onCreate() {
        this.initService();
    }

    @Override
    public final void onDestroy() {
        destroyService();
    }
}
