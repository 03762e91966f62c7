/*
 * Shows an icon and a message explaining why cafeteria or schedule data is missing, chosen from
 * the "Content" and "Type" intent extras. It also keeps the shared "isActive" flag in step with
 * whether the screen is in the foreground.
 */
package com.lanverex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanverex.hsaa.R;

public class NoDataActivity extends BaseActivity {

    @Override
    public final void onCreate (Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_no_data);
        TextView textView = findViewById(R.id.noDataText);
        ImageView imageView = findViewById(R.id.noDataIcon);
        initActivity();

        Intent i = getIntent();
        // Both extras must be set, because a missing one throws NullPointerException at the equals
        // calls below.
        String content = i.getStringExtra("Content");
        String type = i.getStringExtra("Type");

        int resource;
        // Any content other than "cafeteria" gets the schedule icon. A type of "noData" picks the
        // no-data text, and any other type picks the no-meals or no-events text.
        if (content.equals("cafeteria")) {
            imageView.setImageResource(R.drawable.no_data_cafeteria);
            resource = type.equals("noData") ? R.string.noCafeteria : R.string.noMeals;
        } else {
            imageView.setImageResource(R.drawable.no_data_schedule);
            resource = type.equals("noData") ? R.string.noSchedule : R.string.noEvents;
        }

        textView.setText(resource);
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
