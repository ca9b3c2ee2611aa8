package com.evbelor.screendimmernightlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
*
*
*
*
* BootCompletedReceiver.java
*
* This is broadcast receiver used for keeping service alive after device restart,
* it actually enables service for every boot by registering broadcast receiver.
*
*
*
* */

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Restarts the overlay only if night mode was left on and no instance is running yet.
        if (SharedPreferenceStorage.getNightModeStatus(context).equalsIgnoreCase("T") &&
                (OverlayService.overlayService == null)) {
            context.startService(new Intent(context, OverlayService.class));
        }

        // The notification is restored independently of the overlay.
        if (SharedPreferenceStorage.getNotificationStatus(context).equalsIgnoreCase("T")) {
            context.startService(new Intent(context, NotificationService.class));
        }
    }
}
