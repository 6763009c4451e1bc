/*
 * Starts MainActivity under Robolectric and checks the consent flow: the device id is read, the
 * pop-up appears on a first start, and accepting writes the privacy and policy flags to the
 * SaveUtil.FILE_NAME_sp file and keeps the pop-up away on later starts. Each text button opens a
 * dialog of its own, which closes back to the pop-up.
 */
package com.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.xjth.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start, privacy consent and privacy texts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the newest dialog after the click, which is the text dialog when a text button was
     * pressed.
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAsksConsentAndAcceptIsRemembered() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Activity activity = start();
        assertEquals("9774d56d682e549c", MainActivity.Imei);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("同意", ((TextView) popup.findViewById(R.id.buttonAccept)).getText().toString());

        click(popup, R.id.buttonAccept);
        assertFalse(popup.isShowing());
        SharedPreferences sp = activity.getSharedPreferences(SaveUtil.FILE_NAME_sp, Context.MODE_PRIVATE);
        assertEquals("1", sp.getString("privacy", null));
        assertEquals("1", sp.getString("policy", null));

        // The second start in the same test sees the saved flags, so the number of dialogs ever
        // shown must not grow.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachButtonShowsItsOwnTextAndBackCloses() {
        // Preferences start empty in each test, so the pop-up shows again here.
        start();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Row i goes with buttons[i]: the button's label, the text dialog's title and the start of
        // its content; buttonTosPP takes the first row.
        String[][] cases = {
                {"隐私政策", "本游戏重视您的隐私。\n为展示广告"},
                {"用户条款", "欢迎使用本游戏。\n观看完整"}};
        int[] buttons = {R.id.buttonTosPP, R.id.buttonPrivacy};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(cases[i][0], ((TextView) popup.findViewById(buttons[i])).getText().toString());
            Dialog text = click(popup, buttons[i]);
            assertTrue(text.isShowing());
            assertEquals(cases[i][0], ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
            String content = ((TextView) text.findViewById(R.id.tv_content)).getText().toString();
            assertTrue(content, content.startsWith(cases[i][1]));
            // Checks that no <br/> tag text reaches the screen; line breaks appear as \n, as in
            // the prefixes.
            assertFalse(content.contains("<br/>"));
            click(text, R.id.btn_exit);
            assertFalse(text.isShowing());
            assertTrue(popup.isShowing());
        }
    }
}
