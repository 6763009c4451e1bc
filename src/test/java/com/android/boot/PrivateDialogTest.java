/*
 * Builds PrivateDialog through its chained setters, with a message, two button labels, two
 * clickable ranges and a listener that records which callback fired. It then checks the dialog's
 * width, texts, taps on the ranges, key handling and both buttons. Taps are made as real touch
 * events at a character's position in the message's layout.
 */
package com.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xjth.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The user-notice dialog as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateDialogTest {
    private static final String MESSAGE = "请阅读《用户协议》和《隐私政策》后继续";
    private final List<String> calls = new ArrayList<>();

    private Dialog show(Activity activity) {
        // Offsets count characters of MESSAGE: 3 and 9 bracket the first 《…》 title, 10 and 16 the
        // second.
        PrivateDialog.getInstance().message(MESSAGE).sure("好的").cancel("退出")
                .setAgreementPos(3, 9).setPrivacyPos(10, 16)
                .setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                    public void sureClick() { calls.add("sure"); }
                    public void cancelClick() { calls.add("cancel"); }
                    public void userClick() { calls.add("user"); }
                    public void termsClick() { calls.add("terms"); }
                })
                .showConnectDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        // The +1 on x and y puts the touch just inside the character's box rather than on its
        // top-left edge.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(offset)) + 1;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userNoticeDialog() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A phone is long past boot; Robolectric's clock starts at 100 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        Dialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        // The width is 80% of the display width, cut to an int: a 321-pixel display would give
        // 256.8, so 256.
        assertEquals((int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8),
                dialog.getWindow().getAttributes().width);
        TextView message = dialog.findViewById(R.id.tv_sava_dialog_message);
        assertEquals(MESSAGE, message.getText().toString());
        assertEquals("好的", ((TextView) dialog.findViewById(R.id.tv_sava_dialog_confirg)).getText().toString());

        // Offset 5 lies in the 3–9 range and gives "user", 12 lies in 10–16 and gives "terms", and
        // 1 lies in neither and adds nothing.
        tap(message, 5);
        tap(message, 12);
        tap(message, 1);
        assertEquals(List.of("user", "terms"), calls);

        // The search key is consumed, and a full back press leaves the dialog open.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        click(dialog, R.id.tv_sava_dialog_confirg);
        assertFalse(dialog.isShowing());
        assertEquals("sure", calls.get(2));

        dialog = show(activity);
        click(dialog, R.id.tv_sava_dialog_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("user", "terms", "sure", "cancel"), calls);
        // 400 ms after the cancel, a further show opens no new dialog: the latest dialog is still
        // the cancelled one, and it stays hidden.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertSame(dialog, show(activity));
        assertFalse(dialog.isShowing());
    }
}
