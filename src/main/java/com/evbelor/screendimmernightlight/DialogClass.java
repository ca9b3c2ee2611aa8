package com.evbelor.screendimmernightlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/*
*
*
*
*
* DialogClass.java
*
* Alert dialogs shown on an activity: a plain message, and the rate prompt that finishes it.
*
*
*
* */

public class DialogClass {

    public static void createDAlertDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Rate stores RATE_DIALOG as "T", so a later back finishes at once, and opens the store page.
     * Both buttons finish the activity.
     */
    public static void createDAlertDialogFinish(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferenceStorage.setShowRateDialog(activity, "T");
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
