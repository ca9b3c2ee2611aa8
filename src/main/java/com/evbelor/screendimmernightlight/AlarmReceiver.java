/*
 * Toggles the night mode overlay on each broadcast. It starts OverlayService when no instance is
 * live and the stored status is "F"; otherwise it records "F", unchecks the main screen switch if
 * that screen is open, and stops the service.
 */
package com.evbelor.screendimmernightlight;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/*
*
*
*
*
* AlarmReceiver.java
*
* This class is used as broadcast receiver for switching the night mode overlay on or off.
*
*
*
* */

public class AlarmReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // Both conditions must hold to start, so a stored "T" with no live service takes the stop
        // branch and resets the status.
        if ((OverlayService.overlayService==null)&&(SharedPreferenceStorage.getNightModeStatus(context).equalsIgnoreCase("F"))){

            // The status is not written here, because OverlayService.onCreate records "T" itself
            // once it runs.
            Intent i = new Intent();
            i.setClassName("com.evbelor.screendimmernightlight", "com.evbelor.screendimmernightlight.OverlayService");
            context.startService(i);

        }else{

            SharedPreferenceStorage.setNightModeStatus(context, "F");

            if(MainActivity.instance() != null)
                MainActivity.instance().switch_night_mode.setChecked(false);

            Intent i = new Intent();
            i.setClassName("com.evbelor.screendimmernightlight", "com.evbelor.screendimmernightlight.OverlayService");
            context.stopService(i);

        }

    }
}
