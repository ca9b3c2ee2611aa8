/*
 * Checks the receivers that act with no screen open: boot, the start alarm and the stop alarm. No
 * activity is launched, so stored settings start empty, and each receiver is either called
 * directly or reached by a broadcast, followed by runServices so the services it starts or stops
 * really do.
 */
package com.evbelor.screendimmernightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final AppHost host = new AppHost();

    private final Context app = host.app;

    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The broadcast reaches the registered boot receiver only once the main looper is idled.
     */
    private void boot() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        host.runServices();
    }

    @Test
    public void bootRestoresOnlyTheOverlayAndNotificationThatWereOn() throws Exception {
        // With nothing stored, night mode and notification read as "F", so boot restores neither.
        boot();
        assertNull(OverlayService.overlayService);
        assertEquals(0, shadowOf(notifications).size());

        SharedPreferenceStorage.setNightModeStatus(app, "T");
        SharedPreferenceStorage.setNotificationStatus(app, "T");
        boot();
        assertEquals(1, host.overlays().size());
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void alarmStartsTheOverlayWhenOffAndStopsItOtherwise() throws Exception {
        SharedPreferenceStorage.setNightModeStatus(app, "F");
        // AlarmReceiver toggles by the stored flag: "F" starts the overlay and stores "T", while
        // "T" stops it and stores "F".
        new AlarmReceiver().onReceive(app, new Intent());
        host.runServices();
        assertNotNull(OverlayService.overlayService);
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));

        new AlarmReceiver().onReceive(app, new Intent());
        host.runServices();
        assertNull(OverlayService.overlayService);
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));

        // Night mode stored on with no overlay running reads as on, so the alarm stops it.
        SharedPreferenceStorage.setNightModeStatus(app, "T");
        new AlarmReceiver().onReceive(app, new Intent());
        host.runServices();
        assertNull(OverlayService.overlayService);
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));
    }

    @Test
    public void serviceStoperStopsARunningOverlayAndKeepsNightModeStored() throws Exception {
        SharedPreferenceStorage.setNightModeStatus(app, "F");
        new AlarmReceiver().onReceive(app, new Intent());
        host.runServices();

        // Only the stop is applied; the stored flag stays "T", unlike AlarmReceiver, which writes
        // "F" when it stops the overlay.
        new ServiceStoper().onReceive(app, new Intent());
        host.runServices();
        assertNull(OverlayService.overlayService);
        assertEquals(0, host.overlays().size());
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));

        // With nothing running, a second call asks for no stop; the first stop was already
        // consumed by runServices.
        new ServiceStoper().onReceive(app, new Intent());
        assertNull(shadowOf(host.app).getNextStoppedService());
    }
}
