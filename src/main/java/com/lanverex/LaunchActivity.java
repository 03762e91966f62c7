/*
 * Startup screen that reads the saved wearable data and then either loads the data, shows a
 * restart message or opens MainActivity. It sets "isActive" to true in onCreate and onResume and
 * to false in onPause, so DataLayerListenerService can relaunch it when new data is stored.
 */
package com.lanverex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lanverex.hsaa.R;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Date;

public class LaunchActivity extends BaseActivity {

    @Override
    public final void onCreate (Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_launch);
        //Set isActive to true
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is written before the stored data is read, so an event saved while this screen
        // starts still triggers a relaunch.
        sharedPref.edit().putBoolean("isActive", true).apply();
        initActivity();

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        final String scheduleData = preferences.getString("ScheduleData", null);
        final String cafeteriaData = preferences.getString("CafeteriaData", null);
        final String refreshDate = preferences.getString("RefreshDate", null);
        // Defaults to true, so a missing flag counts as connected; when it is false, no branch
        // below runs and the layout stays as inflated.
        final boolean isConnected = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isConnected", true);
        Date currentDate = new Date();
        // Stays null when no refresh date is stored or it fails to parse, which sends control to
        // the "noData" test below.
        Date oldDate = null;
        if(refreshDate != null) {
            try {
                oldDate = MainActivity.dateFormat.parse(refreshDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Example: data is stored and the refresh date parses to yesterday, so the current time is
        // after it and the restart message shows. With a future date, MainActivity opens. With no
        // date, both values "noData" give the restart message and real data opens MainActivity.
        if(isConnected) {
            if (scheduleData == null || cafeteriaData == null) {
                LoadDataTask loadDataTask = new LoadDataTask();
                // The task holds only a weak reference, so it does not keep this activity from
                // being collected.
                loadDataTask.activity = new WeakReference<>(this);
                loadDataTask.execute();
            } else if ((oldDate != null && (currentDate.equals(oldDate) || currentDate.after(oldDate))) || (oldDate == null && scheduleData.equals("noData") && cafeteriaData.equals("noData"))) {
                ((TextView) findViewById(R.id.noDataText)).setText(R.string.restartApp);
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("Cafeteria", cafeteriaData);
                intent.putExtra("Schedule", scheduleData);
                startActivity(intent);
                // Finishing removes this screen, so going back from MainActivity does not return
                // here.
                finish();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        //Set isActive to false
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.edit().putBoolean("isActive", false).apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Set isActive to true
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.edit().putBoolean("isActive", true).apply();
    }
}
