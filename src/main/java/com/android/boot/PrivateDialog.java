/*
 * Builds and shows one shared terms dialog whose message text holds two tappable ranges, and
 * reports the two button presses and the two range taps to one listener. Callers set the texts and
 * ranges through chained setters on the shared instance, then call create or showConnectDialog.
 * Each show first dismisses the dialog shown before, and a show that comes within 500 ms of a
 * Cancel press is dropped. The range spans are inner objects, so they read the listener when
 * tapped rather than when built.
 */
package com.android.boot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xjth.mi.R;

public class PrivateDialog {

    /** 协议点击位置 **/
    private int[] agreementPos = new int[2];
    /** 隐私点击位置 **/
    private int[] privacyPos = new int[2];
    /** 显示对话框 **/
    private Dialog tipDialog;
    /**
     * Shared by both buttons and both spans. If it is null, a click only dismisses the dialog.
     */
    private OnTipItemClickListener listener;
    private String title = "用户须知";
    /**
     * These three have no default and must be set before a show, since isEmpty is called on each
     * of them.
     */
    private String message;
    private String sure;
    private String cancel;

    private static PrivateDialog instance;

    public static PrivateDialog getInstance() {
        if (instance == null) {
            synchronized (PrivateDialog.class) {
                if (instance == null) {
                    //双重检查加锁（Double-Checked Locking），实现对象延迟加载（懒汉模式）
                    instance = new PrivateDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Holds SystemClock.elapsedRealtime milliseconds from the last Cancel press. At 0, the first
     * show passes the 500 ms check.
     */
    private float clickTime = 0;

    public void showConnectDialog(Context context) {
        // Drops any earlier dialog so that only one is ever held in tipDialog.
        dismiss();
        // clickTime is set only by the Cancel button. For example, Cancel at 10000 ms and a call
        // at 10300 ms gives 300, so the call returns.
        float times = SystemClock.elapsedRealtime() - clickTime;
        if (times < 500) {
            return;
        }
        // 设置内容区域
        tipDialog = new AlertDialog.Builder(context).create();
        tipDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.private_dialog, null, false);

        TextView tv_title = view.findViewById(R.id.tv_sava_dialog_title);
        TextView tv_message = view.findViewById(R.id.tv_sava_dialog_message);
        TextView tv_cancel = view.findViewById(R.id.tv_sava_dialog_cancel);
        TextView tv_confirg = view.findViewById(R.id.tv_sava_dialog_confirg);
        // An empty string keeps the text that the layout already has.
        if (!title.isEmpty()) {
            tv_title.setText(title);
        }
        if (!message.isEmpty()) {
            tv_message.setText(message);
        }
        if (!cancel.isEmpty()) {
            tv_cancel.setText(cancel);
        }
        if (!sure.isEmpty()) {
            tv_confirg.setText(sure);
        }

        // The spans are built on the TextView's current text, so the offsets index the layout text
        // when message was empty. For example, with "Read Terms and Privacy", setAgreementPos(5,
        // 10) marks "Terms" and setPrivacyPos(15, 22) marks "Privacy".
        SpannableStringBuilder style = new SpannableStringBuilder(tv_message.getText().toString());
        // Code 1 routes a tap to userClick. Any other code routes it to termsClick.
        style.setSpan(new ClickSpan(context, 1), agreementPos[0], agreementPos[1],
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickSpan(context, 2), privacyPos[0], privacyPos[1],
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_message.setText(style);
        // Without LinkMovementMethod, the TextView does not pass taps on to ClickableSpan.onClick.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.tv_sava_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stamps the time that the next show compares against, so a show within 500 ms of
                // Cancel does nothing.
                clickTime = SystemClock.elapsedRealtime();
                tipDialog.dismiss();
                if (listener != null) listener.cancelClick();
            }
        });
        view.findViewById(R.id.tv_sava_dialog_confirg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                if (listener != null) listener.sureClick();
            }
        });
        tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the search key. Every other key gets default handling, and back cannot
                // close the dialog because setCancelable(false) is set.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // A transparent window background lets the layout's own background shape show.
        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
        tipDialog.setCancelable(false);
        // Set after show, so it replaces the content that AlertDialog installs when it is first
        // shown.
        tipDialog.getWindow().setContentView(view);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams p = tipDialog.getWindow().getAttributes();
        // The width is 80% of the display. A display 1080 px wide gives 864.
        p.width = (int) (display.getWidth() * 0.8);
        tipDialog.getWindow().setAttributes(p);
    }

    /**
     * Safe to call repeatedly. It also clears the reference, so the next show always builds a
     * fresh dialog.
     */
    public void dismiss() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 协议用户位置
     */
    public PrivateDialog setAgreementPos(int startPos, int endPos) {
        this.agreementPos[0] = startPos;
        this.agreementPos[1] = endPos;
        return this;
    }

    /**
     * 隐私政策位置
     */
    public PrivateDialog setPrivacyPos(int startPos, int endPos) {
        this.privacyPos[0] = startPos;
        this.privacyPos[1] = endPos;
        return this;
    }

    /**
     * 设置监听
     */
    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * An inner class, so onClick reaches the outer listener as it is at tap time.
     */
    class ClickSpan extends ClickableSpan {
        Context context;
        Integer num;

        public ClickSpan() {
            super();
        }

        public ClickSpan(Context context, Integer i) {
            this.context = context;
            this.num = i;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                // num is unboxed here. Only 1 reaches userClick.
                if (num == 1) {
                    listener.userClick();
                } else {
                    listener.termsClick();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Gives the link a color from a resource and removes the default underline.
            ds.setColor(ContextCompat.getColor(context, R.color.com_facebook_blue));
            ds.setUnderlineText(false);
        }
    }

    public PrivateDialog title(String title) {
        this.title = title;
        return this;
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    /**
     * Same as showConnectDialog.
     */
    public void create(Context context) {
        showConnectDialog(context);
    }

    /**
     * 点击事件监听
     */
    public interface OnTipItemClickListener {

        /**
         * sureClick and cancelClick fire after the dialog is dismissed. userClick and termsClick
         * leave it open.
         */
        void sureClick();

        void cancelClick();

        void userClick();

        void termsClick();
    }
}
