/*
 * Checks what SharedPreferenceStorage's getters return when nothing was stored: on/off flags
 * default to "F", first visit to "T", the filter to "n", colours and the start hour to an empty
 * string, and the stop minute, brightness and intensity to "0".
 */
package com.evbelor.screendimmernightlight;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void storedSettingsFallBackWhenNeverSet() {
        assertEquals("F", SharedPreferenceStorage.getNotificationStatus(app));
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));
        assertEquals("F", SharedPreferenceStorage.getTimerStatus(app));
        assertEquals("F", SharedPreferenceStorage.getShowRateDialog(app));
        assertEquals("T", SharedPreferenceStorage.getFirstVist(app));
        assertEquals("n", SharedPreferenceStorage.getFilter(app));
        assertEquals("", SharedPreferenceStorage.getRedColor(app));
        assertEquals("", SharedPreferenceStorage.getStartHour(app));
        assertEquals("0", SharedPreferenceStorage.getStopMin(app));
        assertEquals("0", SharedPreferenceStorage.getBrightness(app));
        assertEquals("0", SharedPreferenceStorage.getIntensity(app));
        // A null context yields an empty string rather than an exception.
        assertEquals("", SharedPreferenceStorage.getNightModeStatus(null));
    }
}
