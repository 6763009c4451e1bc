/*
 * Checks SaveUtil's typed put and get round trip per preferences file, with removal and clearing,
 * and ScreenUtil's size in pixels.
 */
package com.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Preferences and screen size. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void preferencesKeepEachTypeInTheirFile() {
        Context context = RuntimeEnvironment.getApplication();
        String file = SaveUtil.FILE_NAME_ad;
        Object[] values = {true, 1.5f, 7, 8L, "on"};
        // Each default has the stored value's type but a different value, so a read that missed
        // the key would fail the equals check.
        Object[] defaults = {false, 0f, 0, 0L, "off"};
        for (int i = 0; i < values.length; i++) {
            SaveUtil.put(context, "k" + i, values[i], file);
        }
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], SaveUtil.get(context, "k" + i, defaults[i], file));
        }
        // The same key read from FILE_NAME_sp gives the default, so the two files do not share
        // keys.
        assertEquals("off", SaveUtil.get(context, "k4", "off", SaveUtil.FILE_NAME_sp));
        assertEquals(5, SaveUtil.getAll(context, file).size());

        SaveUtil.remove(context, "k4", file);
        assertFalse(SaveUtil.contains(context, "k4", file));
        assertTrue(SaveUtil.contains(context, "k3", file));
        SaveUtil.clear(context, file);
        assertTrue(SaveUtil.getAll(context, file).isEmpty());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void screenSizeIsTheDisplaysInPixels() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(800, ScreenUtil.getInstance(activity).getWidth());
        assertEquals(1400, ScreenUtil.getInstance(activity).getHeight());
    }
}
