/*
 * Checks the home screen against the overlay window, the stored settings, the alarms and the rate
 * dialog. Each test starts from a first launch that runs through the splash into MainActivity and
 * applies the service starts, so the overlay is up before the test acts. Robolectric only records
 * service starts and stops, so tests call runServices after any tap that should start or stop one.
 */
package com.evbelor.screendimmernightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new instance for each test, so each test has its own host, and tearDown
     * closes what it opened.
     */
    private final AppHost host = new AppHost();

    private final Context app = host.app;

    private Activity home;

    @Before
    public void setUp() throws Exception {
        home = host.launch();
        host.runServices();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The window's own background carries the tint and its first child the dim layer; with no
     * overlay up this throws IndexOutOfBoundsException.
     */
    private ViewGroup overlay() {
        return (ViewGroup) host.overlays().get(0);
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Robolectric takes the returned alarm off its list, so a second call yields the alarm set
     * after it.
     */
    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return alarms().getNextScheduledAlarm();
    }

    /**
     * Gives the receiver class that the alarm's PendingIntent will fire, read from the intent
     * Robolectric saved.
     */
    private static String receiverOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheBannerInAdsLayout() {
        assertTrue(((ViewGroup) home.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void helpIconOpensTheWelcome() {
        // The first visit already queued a start of the welcome screen; taking it off here leaves
        // only the help icon's start for the check below.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.im_help).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightModeSwitchRemovesAndAddsTheOverlay() throws Exception {
        View nightMode = home.findViewById(R.id.switch_main);
        assertEquals(1, host.overlays().size());

        // Night mode is on after the first launch, so the first tap turns it off and the second
        // turns it back on; runServices makes each stop or start happen.
        nightMode.performClick();
        host.runServices();
        assertEquals(0, host.overlays().size());
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));

        nightMode.performClick();
        host.runServices();
        assertEquals(1, host.overlays().size());
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
    }

    @Test
    public void screenDimSeekbarDarkensTheOverlayAndStoresTheWholePercentage() throws Exception {
        ((SeekBar) home.findViewById(R.id.seekbar_screen_dim)).setProgress(82);

        // Progress 82 is stored and shown as 49 percent, while the dim layer takes 82 itself as
        // its alpha, so the stored percentage and the raw progress differ.
        assertEquals("49", SharedPreferenceStorage.getBrightness(app));
        assertEquals("49%", text(R.id.tv_screen_dim));
        assertEquals(Color.argb(82, 0, 0, 0), color(overlay().getChildAt(0)));

        // A fresh MainActivity must restore the seekbar to the raw progress 82 while its label
        // still reads 49%.
        home = host.open(new Intent(app, MainActivity.class));
        assertEquals(82, ((SeekBar) home.findViewById(R.id.seekbar_screen_dim)).getProgress());
        assertEquals("49%", text(R.id.tv_screen_dim));
    }

    @Test
    public void intensitySeekbarChangesTheTintAlphaAndStoresThePercentage() throws Exception {
        ((SeekBar) home.findViewById(R.id.seekbar_filter)).setProgress(100);

        assertEquals("66", SharedPreferenceStorage.getIntensity(app));
        assertEquals("66%", text(R.id.tv_filter));
        // Progress 100 becomes the tint's alpha, while its RGB stays at the 108, 68, 28 set up by
        // the first launch.
        assertEquals(Color.argb(100, 108, 68, 28), color(overlay()));

        home = host.open(new Intent(app, MainActivity.class));
        assertEquals(100, ((SeekBar) home.findViewById(R.id.seekbar_filter)).getProgress());
        assertEquals("66%", text(R.id.tv_filter));
    }

    @Test
    public void filterTapRetintsTheOverlayAndRedrawsTheRow() {
        ViewGroup row = home.findViewById(R.id.mygallery_offers);
        // The fourth tile stores filter code "f", toasts its name, retints the overlay to 255,
        // 175, 0 at alpha 50 and labels it 3400K.
        row.getChildAt(3).performClick();

        assertEquals(app.getString(R.string.floroscent), ShadowToast.getTextOfLatestToast());
        assertEquals("f", SharedPreferenceStorage.getFilter(app));
        assertEquals(Color.argb(50, 255, 175, 0), color(overlay()));
        assertEquals("3400K", text(R.id.tv_color_temp));
        // The redrawn row still holds six tiles, with the tapped one on and the second tile off.
        assertEquals(6, row.getChildCount());
        assertEquals(R.mipmap.floroscent_on, iconOf(row.getChildAt(3)));
        assertEquals(R.mipmap.candle_light_off, iconOf(row.getChildAt(1)));
    }

    private static int iconOf(View item) {
        ImageView icon = item.findViewById(R.id.im_hsvw);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void autoTimerStoresThePickedTimesAndArmsBothAlarms() {
        home.findViewById(R.id.switch_timer).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_end_time).getVisibility());

        pick(R.id.tv_start_time, 21, 30);
        assertEquals("21", SharedPreferenceStorage.getStartHour(app));
        assertEquals("30", SharedPreferenceStorage.getStartMin(app));
        // Hours are stored in 24-hour form without padding, as the "6" below shows, while the
        // label uses a 12-hour clock, so 21:30 reads "ON 09:30 PM".
        assertEquals("ON 09:30 PM", text(R.id.tv_start_time));
        assertEquals(AlarmReceiver.class.getName(), receiverOf(nextAlarm()));

        pick(R.id.tv_end_time, 6, 15);
        assertEquals("6", SharedPreferenceStorage.getStopHour(app));
        assertEquals("15", SharedPreferenceStorage.getStopMin(app));
        // Picking the end time arms the ServiceStoper alarm; the start alarm was already taken off
        // by the earlier nextAlarm call.
        assertEquals(ServiceStoper.class.getName(), receiverOf(nextAlarm()));
    }

    /** Opens the time picker from a field, sets the time on its dial and presses done. */
    private void pick(int field, int hour, int minute) {
        home.findViewById(field).performClick();
        FragmentActivity activity = (FragmentActivity) home;
        // The click only queues the picker fragment; committing pending transactions is needed
        // before findFragmentByTag can see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TIMEPICKER_TAG);
        View dialog = picker.getView();
        ((RadialPickerLayout) dialog.findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        dialog.findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pauseStopsTheOverlayAndRestartsItAMinuteLaterKeepingTheStartAlarm() throws Exception {
        home.findViewById(R.id.switch_timer).performClick();
        pick(R.id.tv_start_time, 0, 0);
        long now = System.currentTimeMillis();
        home.findViewById(R.id.rl_pause).performClick();
        host.runServices();

        assertNull(OverlayService.overlayService);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // Two alarms remain and both fire AlarmReceiver: the start alarm from the pick and one
        // that restarts the overlay.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmReceiver.class.getName(), receiverOf(alarm));
        }
        // The restart alarm must trigger 60000 ms, one minute, after the pause, with one second of
        // slack.
        assertTrue(Math.abs(alarms.get(1).triggerAtTime - now - 60000) < 1000);
    }

    /**
     * Dialog button clicks are handled through a message posted to the main looper, so the looper
     * is idled before the result is checked.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsTheRateDialogUntilRateIsChosen() throws Exception {
        // The first back shows the rate dialog; Exit finishes the screen and leaves the stored
        // flag at "F".
        home.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rate_message), shadowOf(rate).getMessage());
        press(rate, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertEquals("F", SharedPreferenceStorage.getShowRateDialog(app));

        Activity second = host.launch();
        second.onBackPressed();
        // Rate stores "T", finishes the screen and starts a VIEW intent for the app's market page.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(second.isFinishing());
        assertEquals("T", SharedPreferenceStorage.getShowRateDialog(app));
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // Clears the remembered dialog so the null check below proves that the third back showed
        // none.
        ShadowAlertDialog.reset();
        Activity third = host.launch();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
