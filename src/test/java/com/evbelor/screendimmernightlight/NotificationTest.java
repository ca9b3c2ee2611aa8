/*
 * Exercises the notification and the broadcasts its buttons send: "filter", "torch" and
 * "settings". setUp closes the welcome screen by returning its result to home, which ends the
 * first visit and posts the notification, then runs the services that follow. Broadcasts are
 * delivered by idling the main looper, and the service starts they cause are applied with
 * runServices.
 */
package com.evbelor.screendimmernightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.Switch;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final AppHost host = new AppHost();

    private final Context app = host.app;

    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Activity home;

    @Before
    public void setUp() throws Exception {
        home = host.launch();
        host.runServices();
        Intent welcome = shadowOf(home).getNextStartedActivity();
        // RESULT_CANCELED is what the welcome's close button gives, since it finishes without
        // setting a result.
        shadowOf(home).receiveResult(welcome, Activity.RESULT_CANCELED, null);
        host.runServices();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** A device's flash starts off. */
    private static void flashStartsOff() {
        // setAccess also fills CameraAccess.cam, which the setParameters call below relies on; the
        // flash is forced off so each torch test starts from a known mode.
        Camera.Parameters params = CameraAccess.setAccess().getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        CameraAccess.cam.setParameters(params);
    }

    private void tap(String action) throws Exception {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        host.runServices();
    }

    @Test
    public void switchOffAndOnAndASecondStartLeaveOneNotificationWhoseButtonsActOncePerTap() throws Exception {
        Switch notificationSwitch = home.findViewById(R.id.switch_notification);
        // Turning the switch off stores "F" and removes the notification; turning it on and
        // starting NotificationService once more must still leave a single notification.
        notificationSwitch.performClick();
        host.runServices();
        assertEquals("F", SharedPreferenceStorage.getNotificationStatus(app));
        assertEquals(0, shadowOf(notifications).size());

        notificationSwitch.performClick();
        host.runServices();
        app.startService(new Intent(app, NotificationService.class));
        host.runServices();
        assertEquals(1, shadowOf(notifications).size());
        // One receiver per action shows that the second start registered no duplicates, so a tap
        // acts once.
        assertEquals(1, shadowOf(host.app).getReceiversForIntent(new Intent("filter")).size());
        assertEquals(1, shadowOf(host.app).getReceiversForIntent(new Intent("torch")).size());

        // Each "filter" tap flips night mode: the first stops the overlay and stores "F", the
        // second starts it and stores "T".
        tap("filter");
        assertNull(OverlayService.overlayService);
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));
        tap("filter");
        assertNotNull(OverlayService.overlayService);
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
    }

    @Test
    public void torchButtonTogglesTheFlashWhereTheDeviceHasOne() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        flashStartsOff();

        // With a flash present, each tap toggles between torch and off and mirrors the mode in
        // flash_status_notification.
        tap("torch");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraAccess.cam.getParameters().getFlashMode());
        assertEquals("on", ApplicationConstants.flash_status_notification);
        tap("torch");
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraAccess.cam.getParameters().getFlashMode());
        assertEquals("off", ApplicationConstants.flash_status_notification);
        // The interstitial loads 5 seconds after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void torchButtonLeavesTheCameraAloneWithoutAFlash() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        flashStartsOff();
        // Clearing the notifications first shows that the tap reposts notification 1 even though
        // the flash is left alone.
        notifications.cancelAll();

        tap("torch");
        assertEquals("off", ApplicationConstants.flash_status_notification);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraAccess.cam.getParameters().getFlashMode());
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void settingsButtonOpensHomeOnlyWhenItIsNotOpen() throws Exception {
        // Home is open from setUp, so the settings button starts nothing.
        new SettingsListener().onReceive(app, new Intent("settings"));
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // Once host.close destroys home, the receiver starts MainActivity with exactly
        // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity context requires.
        host.close();
        new SettingsListener().onReceive(app, new Intent("settings"));
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
    }
}
