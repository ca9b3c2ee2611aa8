/*
 * Shows a full-screen system overlay window made of two nested layouts. The outer layout carries
 * the colour filter built from the SharedMemory alpha and colour components. The inner layout is a
 * dim layer using the stored screen alpha with zero colour components. The static overlayService
 * reference marks a live overlay for the receivers, the splash screen and the notification.
 * Creating the service records night mode "T" and checks the main screen switch; destroying it
 * clears the reference and removes the window.
 */
package com.evbelor.screendimmernightlight;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/*
*
*
*
*
*OverlayService.java
*
* This class is used as a service which shows overlay layout on home screen.
* Overlay layout is the view which manages with screen dim or light effects / true tone.
*
*
*
* */

public class OverlayService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy; other classes treat null as "no overlay shown".
     */
    public static OverlayService overlayService = null;

    private RelativeLayout androidHead, rl_alpha_view;

    private WindowManager wm;

    SharedMemory shared;

    WindowManager.LayoutParams params, params2;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Overlay code

        overlayService = this;

        shared = new SharedMemory(OverlayService.this);

        rl_alpha_view = new RelativeLayout(this);

        androidHead = new RelativeLayout(this);

        //Update Night mode status
        SharedPreferenceStorage.setNightModeStatus(OverlayService.this, "T");

        if(MainActivity.instance() != null)
            MainActivity.instance().switch_night_mode.setChecked(true);

        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();

        androidHead.setFocusable(false);
        androidHead.setClickable(false);
        androidHead.setKeepScreenOn(false);
        androidHead.setLongClickable(false);
        androidHead.setFocusableInTouchMode(false);

        rl_alpha_view.setFocusable(false);
        rl_alpha_view.setClickable(false);
        rl_alpha_view.setKeepScreenOn(false);
        rl_alpha_view.setLongClickable(false);
        rl_alpha_view.setFocusableInTouchMode(false);

        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // These flags are replaced by the later assignment below, and only that later set takes
        // effect.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        // A system overlay window sits above other apps. With FLAG_NOT_TOUCHABLE, touches pass
        // through it to the apps beneath.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.verticalWeight = 0;
        params.horizontalWeight = 0;
        params.verticalMargin = 0;
        params.horizontalMargin = 0;
        // KEEP_SCREEN_ON keeps the display awake while the overlay is shown. LAYOUT_NO_LIMITS lets
        // the window extend beyond the normal screen bounds, so the status bar area is covered as
        // well.
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The inner view shares the same params instance as the window itself.
        rl_alpha_view.setLayoutParams(params);


        int color = SharedMemory.getColor(shared.getAlpha(), shared.getRed()
                , shared.getGreen(), shared.getBlue());
        ColorDrawable cd = new ColorDrawable(color);

        androidHead.setBackgroundDrawable(cd);

        int color2 = SharedMemory.getColor((int)shared.getScreenAlpha(), 0, 0, 0);
        ColorDrawable cd2 = new ColorDrawable(color2);

        rl_alpha_view.setBackgroundDrawable(cd2);

        androidHead.addView(rl_alpha_view);

        // The window is added once here. change_intensity and change_alpha only call
        // updateViewLayout, which works only after this addView.
        wm.addView(androidHead, params);

        change_alpha(shared.getScreenAlpha());

    }

    /**
     * The method rereads SharedMemory, so callers must store the new alpha and colour components
     * before calling it.
     */
    public void change_intensity(){

        int color = SharedMemory.getColor(shared.getAlpha(), shared.getRed(), shared.getGreen(),
                shared.getBlue());
        ColorDrawable cd = new ColorDrawable(color);

        androidHead.setBackgroundDrawable(cd);

        wm.updateViewLayout(androidHead, params);
    }

    /**
     * The amount is truncated to an int, so 37.9 becomes alpha 37. The value is not saved, so
     * callers persist it themselves if needed.
     */
    public void change_alpha(float amount){

        int color2;
        color2 = SharedMemory.getColor((int)amount, 0, 0, 0);

        ColorDrawable cd2 = new ColorDrawable(color2);

        rl_alpha_view.setBackgroundDrawable(cd2);

        wm.updateViewLayout(androidHead, params);
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference lets later checks see that the overlay has stopped.
        super.onDestroy();
        overlayService = null;
        removeView();
    }

    private void removeView() {

        overlayService = null;

        if (androidHead != null) {
            // androidHead is set in onCreate, and removing it takes the overlay window off screen.
            wm.removeView(androidHead);
        }

    }
}
