/*
 * Keeps the app's settings as strings in one private SharedPreferences file named "SCREENDIM", and
 * loads two fonts from the app's assets. Every setter and getter first checks the context for
 * null: with a null context a setter writes nothing and a getter returns "". Setters save through
 * commit(), which writes before returning, so a getter called next sees the new value. Each getter
 * supplies its own default for a key never written, so "unset" reads differently per setting. Some
 * keys come from ApplicationConstants, the rest are string literals here.
 */
package com.evbelor.screendimmernightlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/**
 * Holds no fields; every method is static and all state lives in the "SCREENDIM" preferences file,
 * so any Context from the same app reaches the same values.
 */
public class SharedPreferenceStorage {

    /**
     * No caching: each call builds a new Typeface from the asset, so a caller that needs the font
     * often should keep the returned object.
     */
    public static Typeface GetSlabRegular(Context myContext) {
        Typeface fonttype = Typeface.createFromAsset(myContext.getAssets(),
                "RobotoSlab-Regular.ttf");
        return fonttype;
    }

    /**
     * Same as GetSlabRegular but with a different asset name; the name must match the asset file
     * exactly.
     */
    public static Typeface GetLightFont(Context myContext) {
        Typeface fonttype = Typeface.createFromAsset(myContext.getAssets(),
                "Roboto-Light.ttf");
        return fonttype;
    }

    /**
     * commit() returns whether the write succeeded, but the result is dropped here, so a failed
     * save goes unnoticed by the caller.
     */
    public static void setNotificationStatus(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ApplicationConstants.ENABLE_NOTIFICATION, response);
            editor.commit();
        }
    }

    /**
     * A flag never saved reads as "F", while "" comes back only for a null context, so a caller
     * can tell the two apart.
     */
    public static String getNotificationStatus(Context context) {
        String keyval = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE);
            keyval = sharedPreferences.getString(ApplicationConstants.ENABLE_NOTIFICATION, "F");
        }
        return keyval;
    }

    /**
     * Same pattern as setNotificationStatus, under the ENABLE_NIGHT_MODE key.
     */
    public static void setNightModeStatus(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ApplicationConstants.ENABLE_NIGHT_MODE,response);
            editor.commit();
        }
    }

    /**
     * Defaults to "F" when nothing was saved, matching the notification flag.
     */
    public static String getNightModeStatus(Context context) {
        String keyval = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE);
            keyval = sharedPreferences.getString(ApplicationConstants.ENABLE_NIGHT_MODE, "F");
        }
        return keyval;
    }

    /**
     * Each colour channel has its own key and its own commit, so setting red, green and blue is
     * three separate writes; a read between them can see a new red with the old green and blue.
     */
    public static void setRedColor(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("COLOR_RED", response);
            editor.commit();
        }
    }

    /**
     * Defaults to "" rather than "0", so a channel never saved cannot go straight into
     * Integer.parseInt, which throws NumberFormatException on "".
     */
    public static String getRedColor(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE).getString("COLOR_RED", "");
        }
        return keyval;
    }

    /**
     * Stores the green channel under "COLOR_GREEN"; the value is saved as given, with no range
     * check.
     */
    public static void setGreenColor(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("COLOR_GREEN", response);
            editor.commit();
        }
    }

    /**
     * Like getRedColor, an unsaved green channel reads as "", not a number.
     */
    public static String getGreenColor(Context context) {
        String keyval = "";

        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE).getString("COLOR_GREEN", "");
        }
        return keyval;
    }

    /**
     * Stores the blue channel under "COLOR_BLUE", as given.
     */
    public static void setBlueColor(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("COLOR_BLUE", response);
            editor.commit();
        }
    }

    /**
     * An unsaved blue channel reads as "", the same as a null context.
     */
    public static String getBlueColor(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE).getString("COLOR_BLUE", "");
        }
        return keyval;
    }

    /**
     * Stores the flag under the literal key "RATE_DIALOG"; no constant in ApplicationConstants
     * names it here.
     */
    public static void setShowRateDialog(Context context, String response) {

        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("RATE_DIALOG", response);
            editor.commit();
        }
    }

    /**
     * A value never saved reads as "F".
     */
    public static String getShowRateDialog(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE).getString("RATE_DIALOG", "F");
        }
        return keyval;
    }

    /**
     * Stores the timer flag under ApplicationConstants.ENABLE_TIMER; the start and stop times are
     * kept under separate keys and written by their own setters.
     */
    public static void setTimerStatus(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ApplicationConstants.ENABLE_TIMER, response);
            editor.commit();
        }

    }

    /**
     * Defaults to "F" when nothing was saved.
     */
    public static String getTimerStatus(Context context) {
        String keyval = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            keyval = sharedPreferences.getString(ApplicationConstants.ENABLE_TIMER, "F");
        }
        return keyval;
    }

    /**
     * The hour is saved exactly as passed; nothing checks that it is a number or within 0 to 23,
     * so a value such as "25" is stored unchanged.
     */
    public static void setStartHour(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("START_HOUR", response);
            editor.commit();
        }
    }

    public static String getStartHour(Context context) {
        String keyval = "";
        if (context != null) {
            // The minute, intensity and brightness getters fall back to "0" when the key is
            // missing. The hour getters fall back to "", so that midnight ("0") reads as a chosen
            // hour. With a null context they all return "", which cannot be parsed as a number.
            keyval = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE).getString("START_HOUR", "");
        }
        return keyval;
    }

    /**
     * Start minute goes under "START_MIN", separate from the hour, so each call commits only its
     * own half of the time.
     */
    public static void setStartMin(Context context, String response) {

        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("START_MIN", response);
            editor.commit();
        }
    }

    /**
     * If only the hour was ever saved, for example "22", the pair reads back as "22" and "0",
     * giving 22:00.
     */
    public static String getStartMin(Context context) {
        String keyval = "";
        if (context != null) {
            keyval =context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE).getString("START_MIN", "0");
        }
        return keyval;
    }

    /**
     * Stop hour, saved as given with no range check.
     */
    public static void setStopHour(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stop time is stored under END_HOUR and END_MIN. Renaming these keys would make
            // saved values read back as unset.
            editor.putString("END_HOUR",response);
            editor.commit();
        }
    }

    /**
     * An unsaved stop time reads as "" for the hour and "0" for the minute, so the hour is the
     * value to test for "not chosen yet".
     */
    public static String getStopHour(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE).getString("END_HOUR", "");
        }
        return keyval;
    }

    /**
     * Stores the stop minute under "END_MIN".
     */
    public static void setStopMin(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("END_MIN", response);
            editor.commit();
        }
    }

    /**
     * Falls back to "0" when no stop minute was saved.
     */
    public static String getStopMin(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",Context.MODE_PRIVATE).getString("END_MIN", "0");
        }
        return keyval;
    }

    /**
     * Intensity is saved as the caller's string; no range or format check is made here.
     */
    public static void setIntensity(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("INTENSITY", response);
            editor.commit();
        }

    }

    /**
     * A missing intensity reads as "0", which parses as a number, unlike the "" returned for a
     * null context.
     */
    public static String getIntensity(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE).getString("INTENSITY", "0");
        }
        return keyval;
    }

    /**
     * Brightness is stored under "BRIGHTNESS" as given.
     */
    public static void setBrightness(Context context, String response) {

        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("BRIGHTNESS", response);
            editor.commit();
        }
    }

    /**
     * Falls back to "0" when nothing was saved.
     */
    public static String getBrightness(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE).getString("BRIGHTNESS", "0");
        }
        return keyval;
    }

    /**
     * Stores the filter choice under "FILTER", exactly as given.
     */
    public static void setFilter(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FILTER", response);
            editor.commit();
        }
    }

    /**
     * The unset default is lowercase "n", unlike the "F" used by the flag getters, so callers
     * comparing against it must match that exact string and case.
     */
    public static String getFilter(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM", Context.MODE_PRIVATE).getString("FILTER", "n");
        }
        return keyval;
    }

    /**
     * Stores the value under "FIRST_TIME_TO_APP"; the method name is spelled "Vist", and callers
     * use that spelling.
     */
    public static void setFirstVist(Context context, String response) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SCREENDIM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FIRST_TIME_TO_APP", response);
            editor.commit();
        }
    }

    /**
     * Defaults to "T", so on a fresh install this reads "T" until setFirstVist saves some other
     * value.
     */
    public static String getFirstVist(Context context) {
        String keyval = "";
        if (context != null) {
            keyval = context.getSharedPreferences("SCREENDIM",
                    Context.MODE_PRIVATE).getString("FIRST_TIME_TO_APP", "T");
        }
        return keyval;
    }

}
