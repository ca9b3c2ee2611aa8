/*
 * Keeps an ongoing notification whose custom layout has settings, torch and night mode buttons.
 * Each start rebuilds it, choosing icons from the overlay state and the torch flag. The settings
 * button sends an explicit broadcast to SettingsListener. The torch and night mode buttons send
 * "torch" and "filter" broadcasts, which only the receivers registered on this service catch.
 * Those receivers change the same captured RemoteViews and re-post the notification under id 1, so
 * its icons follow each toggle. When the stored notification status is not "T", every notification
 * is cancelled instead, and onDestroy cancels and unregisters.
 */
package com.evbelor.screendimmernightlight;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/*
*
*
*
*
* NotificationService.java
*
* This is a background service which runs in background to create notification dynamically.
*
*
*
* */

public class NotificationService extends Service {

    /**
     * Assigned by notification() and used by both receivers and onDestroy. It stays null until the
     * first start, which is why onDestroy checks it.
     */
    NotificationManager mNotificationManager = null;

    // The button receivers that the last notification() registered, unregistered by the next
    // start or when the service ends.
    private BroadcastReceiver torchReceiver, filterReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused.
        return  null;
    }

    private void notification(){

        Log.v("111","1111");

        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Only "T" builds the notification; any other value cancels every notification this app
        // posted.
        if (SharedPreferenceStorage.getNotificationStatus(this).equalsIgnoreCase("T")) {

            // Building the notification with a custom layout
            final Notification notification = new Notification(R.drawable.notification_icon,
                    "Custom Notification",
                    System.currentTimeMillis());

            // Both receivers capture this RemoteViews and the Notification above, so their icon
            // changes alter this same notification before they re-post it.
            final RemoteViews contentView = new RemoteViews(getPackageName(),
                    R.layout.notification_layout);

            contentView.setImageViewResource(R.id.im_settings, R.mipmap.notification_settings_off);

            // This is the same test AlarmReceiver uses, so the off icon shows only when no overlay
            // is live and the stored status is "F".
            if ((OverlayService.overlayService == null) &&
                    (SharedPreferenceStorage.getNightModeStatus(this).equalsIgnoreCase("F"))) {

                contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_off);

            }else{

                contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_on);
            }

            // The flag is process-wide, so a rebuilt notification keeps the torch icon from the
            // last toggle in this process.
            if (ApplicationConstants.flash_status_notification.equalsIgnoreCase("off")) {

                contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_off);

            }else{

                contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_on);
            }

            notification.contentView = contentView;

            Intent switchIntent2 = new Intent(this, SettingsListener.class);
            switchIntent2.setAction("settings");
            // All three PendingIntents use request code 0 and no flags. They stay distinct because
            // their intents differ in component or action, and extras play no part in
            // PendingIntent matching.
            PendingIntent pendingSwitchIntent2 = PendingIntent.getBroadcast(this, 0, switchIntent2, 0);
            contentView.setOnClickPendingIntent(R.id.rl_settings, pendingSwitchIntent2);


            // A repeated start replaces the last start's receivers, so each tap is handled once.
            unregisterButtonReceivers();

            final String BROADCAST_INTENT_TORCH = "torch";
            Intent switchIntent = new Intent(BROADCAST_INTENT_TORCH).putExtra("type", "torch"); // Intent to broadcast.
            PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(this, 0, switchIntent, 0);
            contentView.setOnClickPendingIntent(R.id.rl_torch, pendingSwitchIntent);
            // The registration lasts only while this service lives, so taps made after it stops
            // reach no handler.
            registerReceiver(torchReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    final Context mcontext = context;

                    // setAccess opens the camera once, keeps it in static fields and returns null
                    // if opening failed.
                    Camera camera = CameraAccess.setAccess();

                    // The camera may be unavailable
                    Camera.Parameters params = (camera != null) ? camera.getParameters() : null;

                    //creating the ad before the event
                    final Handler handler = new Handler();

                    // The ad load is queued on the main thread 5000 ms after the tap, whatever
                    // happens to the torch below.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // Loading the ad after 5 seconds
                            final InterstitialAd miInterstitialAd=new InterstitialAd(mcontext);
                            //Setting the ad unit
                            miInterstitialAd.setAdUnitId(ApplicationConstants.intrestialadmobID);

                            //creating the ad request
                            AdRequest adRequest=new AdRequest.Builder().build();

                            //loading the ad
                            miInterstitialAd.loadAd(adRequest);

                        }
                    }, 5000);

                    // Devices without a flash skip the toggle but still re-post the notification.
                    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

                        // When params is null the else branch runs, and its guard returns before
                        // any re-post.
                        if (params != null && params.getFlashMode().equalsIgnoreCase("off")) {

                            if (camera == null || params == null) {
                                return;
                            }

                            // Getting the camera parameters
                            Camera.Parameters p = camera.getParameters();


                            // Torch mode together with startPreview lights the flash; the off
                            // branch reverses both steps.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                            camera.setParameters(p);
                            camera.startPreview();

                            // Updating the flag keeps the icon choice made on the next rebuild in
                            // step with the real torch state.
                            ApplicationConstants.flash_status_notification = "on";
                            contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_on);

                        } else {

                            // turn off flash

                            if (camera == null || params == null) {
                                return;
                            }

                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(params);
                            camera.stopPreview();

                            ApplicationConstants.flash_status_notification = "off";
                            contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_off);
                        }

                    }
                    // Re-posting under the same id replaces the shown notification, so the changed
                    // icon appears.
                    mNotificationManager.notify(1, notification);
                }

            }, new IntentFilter(BROADCAST_INTENT_TORCH));

            final String BROADCAST_INTENT = "filter";
            Intent switchIntent3 = new Intent(BROADCAST_INTENT).putExtra("type", "filter"); // Intent to broadcast.
            PendingIntent pendingSwitchIntent3 = PendingIntent.getBroadcast(this, 0, switchIntent3, 0);
            contentView.setOnClickPendingIntent(R.id.rl_night_mode, pendingSwitchIntent3);
            registerReceiver(filterReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    // This toggle mirrors AlarmReceiver, except that it writes "T" itself before
                    // starting the service.
                    if ((OverlayService.overlayService == null) &&
                            (SharedPreferenceStorage.getNightModeStatus(context).equalsIgnoreCase("F"))){

                        SharedPreferenceStorage.setNightModeStatus(context, "T");

                        Intent i = new Intent();
                        i.setClassName("com.evbelor.screendimmernightlight", "com.evbelor.screendimmernightlight.OverlayService");
                        context.startService(i);


                        contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_on);

                    }else{

                        SharedPreferenceStorage.setNightModeStatus(context, "F");

                        if(MainActivity.instance() != null)
                            MainActivity.instance().switch_night_mode.setChecked(false);

                        Intent i = new Intent();
                        i.setClassName("com.evbelor.screendimmernightlight", "com.evbelor.screendimmernightlight.OverlayService");
                        context.stopService(i);

                        contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_off);
                    }
                    mNotificationManager.notify(1, notification);
                }

            }, new IntentFilter(BROADCAST_INTENT));

            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all. Set once on
            // the shared object, it stays on every re-post.
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // Every post uses id 1, so each one replaces the previous notification rather than
            // adding another.
            mNotificationManager.notify(1, notification);

        }else {

            mNotificationManager.cancelAll();

        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart runs for each startService call, so every start, such as one from
        // BootCompletedReceiver, rebuilds the notification and its receivers.
        super.onStart(intent, startId);

        notification();

        Log.v("entered","start");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.v("NonCreate","onCreate");
    }

    @Override
    public void onDestroy() {

        Log.v("notification 333333","destroy");

        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
            Log.v("notification service","destroy");
        }

        // The receivers are unregistered after the notification is cancelled, so its buttons have
        // no handler once the service is gone.
        unregisterButtonReceivers();

        super.onDestroy();
    }

    /**
     * torchReceiver and filterReceiver are assigned in the same pass of notification(), so
     * checking one covers both.
     */
    private void unregisterButtonReceivers() {
        if (torchReceiver != null) {
            unregisterReceiver(torchReceiver);
            unregisterReceiver(filterReceiver);
        }
    }
}
