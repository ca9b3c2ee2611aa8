package com.evbelor.screendimmernightlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/*
*
*
*
*
* SharedMemory.java
*
* Keeps the overlay's screen alpha, tint alpha and tint colour in the app's preferences, so that
* OverlayService reads what the splash screen and MainActivity stored, even after a reboot.
*
*
*
* */

public class SharedMemory {

    private static final String SCREEN_ALPHA = "SCREEN_ALPHA";

    private static final String ALPHA = "ALPHA";

    private Context context;

    public SharedMemory(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE);
    }

    public void setScreenAlpha(int value) {
        preferences().edit().putInt(SCREEN_ALPHA, value).commit();
    }

    public float getScreenAlpha() {
        return preferences().getInt(SCREEN_ALPHA, 0);
    }

    public void setAlpha(int value) {
        preferences().edit().putInt(ALPHA, value).commit();
    }

    public int getAlpha() {
        return preferences().getInt(ALPHA, 0);
    }

    // The tint colour lives under SharedPreferenceStorage's COLOR_RED, COLOR_GREEN and COLOR_BLUE.
    public void setRed(int value) {
        SharedPreferenceStorage.setRedColor(context, String.valueOf(value));
    }

    public int getRed() {
        return toInt(SharedPreferenceStorage.getRedColor(context));
    }

    public void setGreen(int value) {
        SharedPreferenceStorage.setGreenColor(context, String.valueOf(value));
    }

    public int getGreen() {
        return toInt(SharedPreferenceStorage.getGreenColor(context));
    }

    public void setBlue(int value) {
        SharedPreferenceStorage.setBlueColor(context, String.valueOf(value));
    }

    public int getBlue() {
        return toInt(SharedPreferenceStorage.getBlueColor(context));
    }

    /**
     * The colour getters return "" while nothing is stored; that reads as 0.
     */
    private static int toInt(String value) {
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public static int getColor(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
