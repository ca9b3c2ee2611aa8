/*
 * Opens MainActivity for the notification's settings button, but only when no instance is live.
 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has no activity task.
 */
package com.evbelor.screendimmernightlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SettingsListener extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {

        if(MainActivity.instance() == null)
        {
            Intent i = new Intent();
            i.setClassName("com.evbelor.screendimmernightlight", "com.evbelor.screendimmernightlight.MainActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }


    }

}
