/*
 * Screen with two buttons that show the schedule or cafeteria text passed in the starting intent,
 * or open NoDataActivity when that text is "noData" or empty. onResume and onPause record in the
 * default "isActive" preference whether this screen is in the foreground.
 */
package com.lanverex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lanverex.hsaa.R;

import java.text.SimpleDateFormat;

/** Shows the schedule or the cafeteria menu. */
public class MainActivity extends BaseActivity {
    /**
     * Shared pattern for refresh dates; the tests use it to format a future date. SimpleDateFormat
     * is not thread-safe, so shared use must stay on one thread.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public final void onCreate (Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);
        TextView contentText = findViewById(R.id.contentText);
        initActivity();

        Intent i = getIntent();
        // The extras are read when a button is tapped, not when the screen is created.
        findViewById(R.id.scheduleButton).setOnClickListener(v -> show(contentText, "schedule", i.getStringExtra("Schedule")));
        findViewById(R.id.cafeteriaButton).setOnClickListener(v -> show(contentText, "cafeteria", i.getStringExtra("Cafeteria")));
    }

    private void show(TextView contentText, String content, String data) {
        // Both "noData" and an empty string route to NoDataActivity, which gets the value as Type;
        // for example the cafeteria button with "noData" sends Content "cafeteria" and Type
        // "noData".
        if (data.equals("noData") || data.isEmpty()) {
            Intent intent = new Intent(this, NoDataActivity.class);
            intent.putExtra("Content", content);
            intent.putExtra("Type", data);
            startActivity(intent);
        } else {
            contentText.setText(data);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // apply writes asynchronously, so the flag turns false as soon as the screen leaves the
        // foreground without blocking the UI thread.
        sharedPref.edit().putBoolean("isActive", false).apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.edit().putBoolean("isActive", true).apply();
    }
}
