/*
 * Stops the overlay service when a broadcast arrives and an instance is live. Unlike
 * AlarmReceiver, it never starts the service and leaves the stored status and the main screen
 * switch unchanged.
 */
package com.evbelor.screendimmernightlight;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/*
*
*
*
*
* ServiceStoper.java
*
* This is broadcast receiver created to stop the service for while.
*
*
*
* */

public class ServiceStoper extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("AlarmReceiver", "Alarm On");

        if (OverlayService.overlayService!=null){

            Intent i = new Intent();
            i.setClassName("com.evbelor.screendimmernightlight", "com.evbelor.screendimmernightlight.OverlayService");
            context.stopService(i);
        }

    }
}
