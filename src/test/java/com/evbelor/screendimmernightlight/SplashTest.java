/*
 * Follows the splash screen into home under each stored state: a first launch, a later visit with
 * night mode off, a later visit with the overlay already running, and the welcome screen's close.
 * AppHost runs the 2-second splash and opens whatever it starts, so launch returns the splash
 * itself when the splash starts nothing in that time.
 */
package com.evbelor.screendimmernightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final AppHost host = new AppHost();

    private final Context app = host.app;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void firstLaunchSeedsDefaultsIntoTheOverlayAndOpensHome() throws Exception {
        Activity home = host.launch();
        host.runServices();

        assertTrue(home instanceof MainActivity);
        // The first launch seeds notification "T", brightness "30", intensity "33" and filter "c",
        // and the overlay starts with a tint of 108, 68, 28 at alpha 50 and a black dim layer at
        // alpha 50.
        assertEquals("T", SharedPreferenceStorage.getNotificationStatus(app));
        assertEquals("30", SharedPreferenceStorage.getBrightness(app));
        assertEquals("33", SharedPreferenceStorage.getIntensity(app));
        assertEquals("c", SharedPreferenceStorage.getFilter(app));
        ViewGroup overlay = (ViewGroup) host.overlays().get(0);
        assertEquals(Color.argb(50, 108, 68, 28), ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals(Color.argb(50, 0, 0, 0), ((ColorDrawable) overlay.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void laterVisitWithoutOverlayShowsPowerButtonThatTurnsNightModeOn() throws Exception {
        SharedPreferenceStorage.setFirstVist(app, "F");
        SharedPreferenceStorage.setNightModeStatus(app, "F");

        // Night mode off on a later visit keeps the splash on screen with its power button instead
        // of moving on.
        Activity splash = host.launch();
        View power = splash.findViewById(R.id.im_splash_on);
        assertTrue(splash instanceof MainSplashScreen);
        assertEquals(View.VISIBLE, power.getVisibility());

        // The power button stores night mode "T" and starts MainActivity.
        power.performClick();
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterVisitWithOverlayRunningOpensHomeAtOnce() throws Exception {
        SharedPreferenceStorage.setFirstVist(app, "F");
        SharedPreferenceStorage.setNightModeStatus(app, "T");
        // The overlay is started before launch so the splash finds it running.
        app.startService(new Intent(app, OverlayService.class));
        host.runServices();

        assertTrue(host.launch() instanceof MainActivity);
    }

    @Test
    public void closingTheWelcomeEndsTheFirstVisitPostsTheNotificationAndShowsTheAlert() throws Exception {
        Activity home = host.launch();
        host.runServices();
        ShadowActivity.IntentForResult welcome = shadowOf(home).getNextStartedActivityForResult();
        // Home starts the welcome for a result with request code 1; the result is delivered by
        // hand below since Robolectric does not return it.
        assertEquals(1, welcome.requestCode);

        Activity screen = host.open(welcome.intent);
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(welcome.intent, shadowOf(screen).getResultCode(), null);
        host.runServices();

        // Closing the welcome clears the first-visit flag, shows the dialog_msg_alert dialog and
        // posts notification 1 built from notification_layout.
        assertEquals("F", SharedPreferenceStorage.getFirstVist(app));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.dialog_msg_alert), shadowOf(alert).getMessage());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.layout.notification_layout,
                shadowOf(notifications).getNotification(1).contentView.getLayoutId());

        // The next launch seeds nothing and shows no welcome.
        SharedPreferenceStorage.setBrightness(app, "70");
        // Checking a changed brightness rather than a default proves that nothing was overwritten.
        Activity next = host.launch();
        assertEquals("70", SharedPreferenceStorage.getBrightness(app));
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
