/*
 * Prints a snapshot of the home screen after a first launch and, when home has started the welcome
 * screen, closes it, returns its result and prints the snapshot again. Each line pairs a switch
 * with its label, and the last lines report whether OverlayService is running, how many overlay
 * windows are up and how many notifications are posted.
 */
package com.evbelor.screendimmernightlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does, in Robolectric: the launcher activity from its MAIN/LAUNCHER
 * intent, the 2-second splash, then the screens and services that the app itself asks for. It
 * prints what the home screen shows. Run it with the README's start command; the plain test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    private final AppHost host = new AppHost();

    private final Application app = host.app;

    @Test
    public void start() throws Exception {
        Activity home = host.launch();
        host.runServices();
        show(home);

        // Only a first visit queues the welcome start; on a later visit this is null and the
        // second snapshot is skipped.
        Intent welcome = shadowOf(home).getNextStartedActivity();
        if (welcome != null) {
            Activity screen = host.open(welcome);
            System.out.println("Opened " + screen.getClass().getSimpleName() + "; closing it");
            screen.findViewById(R.id.btn_close).performClick();
            // Robolectric does not hand the result back by itself, so it is delivered here; idling
            // and running services then apply what home does with it.
            shadowOf(home).receiveResult(welcome, shadowOf(screen).getResultCode(), null);
            shadowOf(Looper.getMainLooper()).idle();
            host.runServices();
            show(home);
        }
    }

    private void show(Activity home) {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        System.out.println("Night mode switch: " + on(home, R.id.switch_main));
        System.out.println("Notification switch: " + on(home, R.id.switch_notification) + " ("
                + text(home, R.id.tv_notification) + ")");
        System.out.println("Auto timer switch: " + on(home, R.id.switch_timer) + " ("
                + text(home, R.id.tv_start_time) + ")");
        System.out.println("Screen dim: " + text(home, R.id.tv_screen_dim));
        System.out.println("Filter intensity: " + text(home, R.id.tv_filter));
        System.out.println("Colour temperature: " + text(home, R.id.tv_color_temp));
        System.out.println("Overlay running: " + (OverlayService.overlayService != null) + ", overlay windows: "
                + host.overlays().size());
        System.out.println("Notification posted: " + shadowOf(notifications).size());
    }

    /**
     * Reads a Switch's checked state as "on" or "off"; the id must name a Switch or the cast
     * fails.
     */
    private static String on(Activity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked() ? "on" : "off";
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
