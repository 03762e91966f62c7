/*
 * Test helpers that play Play services, the phone and the launcher: they build a DataHolder of
 * DataMap rows, deliver it through the service's binder, start LaunchActivity and wait for its
 * answer, and read the next started activity. The start test runs one such pass, optionally fed
 * from system properties, and prints what the launch screen shows and which activity it opens.
 */
package com.lanverex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataMap;
import com.lanverex.hsaa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, doing the part of Play services, the phone and the launcher. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Each row is schedule, cafeteria and refreshDate in that order, serialized into the single
     * "data" column that FieldReader reads.
     */
    static DataHolder dataHolder(String[]... rows) {
        DataHolder.Builder builder = DataHolder.builder(new String[] {"data"});
        for (String[] row : rows) {
            DataMap dataMap = new DataMap();
            dataMap.putString("schedule", row[0]);
            dataMap.putString("cafeteria", row[1]);
            dataMap.putString("refreshDate", row[2]);
            ContentValues values = new ContentValues();
            values.put("data", dataMap.toByteArray());
            builder.withRow(values);
        }
        return builder.build(0);
    }

    static DataLayerListenerService deliver(DataHolder dataHolder) {
        DataLayerListenerService service = Robolectric.setupService(DataLayerListenerService.class);
        ((ServiceBinder) service.onBind(new Intent("com.google.android.gms.wearable.BIND_LISTENER"))).onDataItemChanged(dataHolder);
        // Runs the posted dispatch on the service's looper so the data is stored before this
        // returns.
        shadowOf(service.looper).idle();
        return service;
    }

    static TextView launch() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.noDataText);
        // LoadDataTask answers from another thread: wait for it 10 s at most.
        for (int i = 0; i < 200 && !activity.isFinishing() && text.getText().equals(activity.getText(R.string.loading)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return text;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        // Without a schedule property nothing is delivered, and the launch uses whatever is
        // already stored.
        if (System.getProperty("schedule") != null) {
            deliver(dataHolder(new String[] {System.getProperty("schedule"), System.getProperty("cafeteria"), System.getProperty("refreshDate")}));
        }
        System.out.println("LaunchActivity shows: " + launch().getText());
        Intent intent = nextStarted();
        if (intent != null) {
            System.out.println("and opens " + intent.getComponent().getClassName() + " with " + intent.getExtras());
        }
    }
}
