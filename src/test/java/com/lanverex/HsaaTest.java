/*
 * Robolectric tests of the app's flow: data items delivered through the listener service land in
 * the "MyPreferences" store, LaunchActivity picks between asking the phone, a restart hint and
 * forwarding to MainActivity from the stored refresh date, and the screens react to taps and track
 * "isActive". The Start helpers act as Play services and the launcher. Start.nextStarted pops
 * started intents from the application shadow, so each assertStarted consumes one.
 */
package com.lanverex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanverex.hsaa.R;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HsaaTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Store the service writes and LaunchActivity reads, under ScheduleData, CafeteriaData and
     * RefreshDate.
     */
    private final SharedPreferences stored = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    /**
     * Intent for MainActivity: the schedule has text, and the cafeteria is marked "noData" so its
     * button opens NoDataActivity.
     */
    private final Intent data = new Intent().putExtra("Schedule", "Math").putExtra("Cafeteria", "noData");

    @Test
    public void dataItemsAreStoredAndLaunchActivityReopened() {
        // A screen counts as active, so after storing, the service is expected to relaunch
        // LaunchActivity.
        preferences.edit().putBoolean("isActive", true).commit();
        // Two rows in one holder: the stored values are the second row's, so a later row
        // overwrites an earlier one.
        Start.deliver(Start.dataHolder(new String[] {"Old", "Old", "2026-01-01 10:00"}, new String[] {"Math", "Soup", "2027-01-01 10:00"}));
        assertEquals("Math", stored.getString("ScheduleData", null));
        assertEquals("Soup", stored.getString("CafeteriaData", null));
        assertEquals("2027-01-01 10:00", stored.getString("RefreshDate", null));
        // The assertion compares the whole flag set, so the relaunch intent must carry exactly
        // NEW_TASK and CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, assertStarted(LaunchActivity.class).getFlags());
    }

    @Test
    public void aMissingKeyIsNotStoredAndNoRelaunchWhileNoScreenIsActive() {
        // Row with null cafeteria and refresh date; isActive was never set, so no activity start
        // is expected.
        Start.deliver(Start.dataHolder(new String[] {"Math", null, null}));
        assertNull(Start.nextStarted());
        // A null value leaves its key absent rather than storing anything.
        assertNull(stored.getString("CafeteriaData", null));
    }

    @Test
    public void onlyTheBindListenerActionGetsTheBinder() {
        // Any action other than the listener bind action yields a null binder.
        assertNull(Robolectric.setupService(DataLayerListenerService.class).onBind(new Intent("other")));
    }

    @Test
    public void destroyQuitsTheThreadAndUnbinds() throws Exception {
        // Destroying a service that was built but never created throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Robolectric.buildService(DataLayerListenerService.class).get().onDestroy());
        // Delivering a row makes the handler bind once, which gives exactly one connection to
        // unbind.
        DataLayerListenerService service = Start.deliver(Start.dataHolder(new String[] {"Math", "Soup", null}));
        service.onDestroy();
        // Bounded wait for the handler thread to end once its looper quits.
        service.looper.getThread().join(5000);
        assertFalse(service.looper.getThread().isAlive());
        assertEquals(1, shadowOf(context).getUnboundServiceConnections().size());
    }

    /**
     * Seeds the store, then starts LaunchActivity and waits for its text to leave the loading
     * state.
     */
    private TextView launch(String schedule, String cafeteria, String refreshDate) throws Exception {
        stored.edit().putString("ScheduleData", schedule).putString("CafeteriaData", cafeteria).putString("RefreshDate", refreshDate).commit();
        return Start.launch();
    }

    private Intent assertStarted(Class<?> screen) {
        Intent intent = Start.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void nothingStoredAsksThePhoneAndSaysNoneIsReached() throws Exception {
        // With nothing stored, LoadDataTask runs and, reaching no node, replaces the loading text
        // with noPhone.
        assertEquals(context.getString(R.string.noPhone), launch(null, null, null).getText());
    }

    @Test
    public void staleDataShowsTheRestartHint() throws Exception {
        // A refresh date in the past and a missing one both lead to the restart hint.
        assertEquals(context.getString(R.string.restartApp), launch("Math", "Soup", "2020-01-01 10:00").getText());
        assertEquals(context.getString(R.string.restartApp), launch("noData", "noData", null).getText());
    }

    @Test
    public void freshDataIsForwardedToMainActivity() throws Exception {
        // A refresh date one hour (3600000 ms) ahead counts as fresh, so LaunchActivity finishes
        // and forwards both texts.
        TextView text = launch("Math", "Soup", MainActivity.dateFormat.format(new Date(System.currentTimeMillis() + 3600000)));
        assertTrue(((Activity) text.getContext()).isFinishing());
        Intent intent = assertStarted(MainActivity.class);
        assertEquals("Math", intent.getStringExtra("Schedule"));
        assertEquals("Soup", intent.getStringExtra("Cafeteria"));
    }

    @Test
    public void notConnectedShowsOnlyTheLayout() throws Exception {
        // With isConnected false the loading text stays and nothing is started, even though the
        // stored date is stale.
        preferences.edit().putBoolean("isConnected", false).commit();
        assertEquals(context.getString(R.string.loading), launch("Math", "Soup", "2020-01-01 10:00").getText());
        assertNull(Start.nextStarted());
    }

    @Test
    public void tapShowsTheContentOrOpensNoDataActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, data).setup().get();
        // The schedule extra has text, so it is shown in place.
        activity.findViewById(R.id.scheduleButton).performClick();
        assertEquals("Math", ((TextView) activity.findViewById(R.id.contentText)).getText());
        // The cafeteria extra is "noData", so NoDataActivity is started instead of showing text.
        activity.findViewById(R.id.cafeteriaButton).performClick();
        Intent intent = assertStarted(NoDataActivity.class);
        assertEquals("cafeteria", intent.getStringExtra("Content"));
        assertEquals("noData", intent.getStringExtra("Type"));
    }

    @Test
    public void noDataActivityShowsTheIconAndTextOfContentAndType() {
        assertNoData("cafeteria", "noData", R.string.noCafeteria, R.drawable.no_data_cafeteria);
        // An empty Type still gives the schedule's no-events text and icon.
        assertNoData("schedule", "", R.string.noEvents, R.drawable.no_data_schedule);
    }

    private void assertNoData(String content, String type, int text, int icon) {
        Intent intent = new Intent().putExtra("Content", content).putExtra("Type", type);
        Activity activity = Robolectric.buildActivity(NoDataActivity.class, intent).setup().get();
        assertEquals(context.getString(text), ((TextView) activity.findViewById(R.id.noDataText)).getText());
        // Compares the resource the drawable was created from rather than its pixels.
        assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.noDataIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyScreenSetsIsActiveAndKeepsTheScreenOn() {
        // isConnected false keeps LaunchActivity on its loading layout, so only the lifecycle is
        // exercised.
        preferences.edit().putBoolean("isConnected", false).commit();
        // One intent carries the extras all three screens read.
        Intent intent = new Intent(data).putExtra("Content", "schedule").putExtra("Type", "noData");
        for (Class<? extends Activity> screen : List.of(LaunchActivity.class, MainActivity.class, NoDataActivity.class)) {
            var controller = Robolectric.buildActivity(screen, intent).setup();
            // Reading with default false shows the screen really wrote true on resume.
            assertTrue(preferences.getBoolean("isActive", false));
            assertNotEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            controller.pause();
            // Reading with default true shows pause really wrote false.
            assertFalse(preferences.getBoolean("isActive", true));
        }
    }
}
