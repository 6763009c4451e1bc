/*
 * Holds the Context and Activity given to init, and caches the privacy and policy acceptance flags
 * from the privacy_sp file. It shows the privacy popup and the dialogs that display text read from
 * asset files. Pressing Accept writes "1" for both flags, but the cached fields change only on the
 * next init. Because of that, getSuccess reports the old state until init runs again. Each
 * document button opens showPrivacy, which reads a UTF-8 asset through initAssets and getString.
 */
package com.android.boot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xjth.mi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

/**
 * Process-wide helper. Call init first, because every other method uses the context it stores.
 */
public class SpUtil {

    /**
     * Every dialog here is built with this context, so it must be one that can show windows, such
     * as an Activity.
     */
    Context context;

    Activity activity;

    private static SpUtil mInstance;
    public static SpUtil getInstance() {
        if (mInstance == null) {
            synchronized (SpUtil.class) {
                if (mInstance == null) {
                    mInstance = new SpUtil();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, Activity activity) {
        this.context = context;
        // A default of "0" means not accepted yet. A String default makes SaveUtil.get read the
        // value with getString.
        isPrivacy = Objects.requireNonNull(SaveUtil.get(context, "privacy", "0", SaveUtil.FILE_NAME_sp)).toString();
        isPolicy = Objects.requireNonNull(SaveUtil.get(this.context, "policy", "0", SaveUtil.FILE_NAME_sp)).toString();
        this.activity = activity;
    }

    /**
     * Null until init runs, so init must come before getSuccess.
     */
    String isPrivacy = null;
    String isPolicy = null;


    /**
     * True only when both cached flags are "1". The values come from the last init call.
     */
    public boolean getSuccess() {
        if (isPrivacy.equals("1") && isPolicy.equals("1")) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * windowManager is used only to measure the display width.
     */
    public void showPrivacyPopUp(WindowManager windowManager) {
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_popup, null);

        TextView buttonTOS = view.findViewById(R.id.buttonTosPP);
        TextView buttonPri = view.findViewById(R.id.buttonPrivacy);
        TextView buttonAcc = view.findViewById(R.id.buttonAccept);

        // Built and shown in one step. With setCancelable(false), only Accept closes it.
        final Dialog alertDialog = new AlertDialog.Builder(context).setView(view).show();
        alertDialog.setCancelable(false);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        // The width is 90% of the display. A display 1080 px wide gives 972.
        p.width = (int) (display.getWidth() * 0.9);
        alertDialog.getWindow().setAttributes(p);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Each document button opens a second dialog over this one, with an asset file and a
        // title.
        buttonTOS.setOnClickListener(v -> {
            showPrivacy("privacy.txt", "隐私政策", windowManager);
        });

        buttonPri.setOnClickListener(v -> {
            showPrivacy("policy.txt", "用户条款", windowManager);
        });

        buttonAcc.setOnClickListener(v -> {
            alertDialog.dismiss();
            // Stored as the String "1" to match the check in getSuccess. The cached fields are not
            // updated here.
            SaveUtil.put(context, "privacy", "1", SaveUtil.FILE_NAME_sp);
            SaveUtil.put(context, "policy", "1", SaveUtil.FILE_NAME_sp);
            // Sleeps the click handler's thread for 1000 ms after both flags are written.
            pause_1(1000);
        });
    }


    public void showPrivacy(String fileName, String title, WindowManager windowManager){
        // initAssets returns null when the asset cannot be opened.
        String content = initAssets(fileName);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_privacy_policy, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText(title);
        ((TextView)view.findViewById(R.id.tv_content)).setText(content.replace("<br/>", "\n"));
        // Only this button closes the document dialog. The popup underneath stays open.
        TextView btn_back = view.findViewById(R.id.btn_exit);
        final Dialog alertDialog = new AlertDialog.Builder(context).setView(view).show();
        alertDialog.setCancelable(false);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = (int) (display.getWidth() * 0.9);
        alertDialog.getWindow().setAttributes(p);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    public String initAssets(String fileName) {
        String str = null;
        try {
            // Reads the whole asset file into one string.
            str = getString(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    public String getString(InputStream is) {
        InputStreamReader isr = null;
        try {
            // UTF-8 is a charset every Java platform supports, so this catch does not run in
            // practice.
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        String line = "";
        StringBuffer str = new StringBuffer("");
        try {
            // readLine strips line endings and appending "" puts none back, so lines are joined.
            // Line breaks come only from the <br/> markers that showPrivacy replaces. For example,
            // "a<br/>", newline, "b" becomes "a<br/>b", which is then shown as "a", newline, "b".
            while ((line = br.readLine()) != null) {
                str.append(line).append("");
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str.toString();
    }


    //停顿1
    public void pause_1(int time) {
        try {
            // Blocks the calling thread for time milliseconds. An interrupt ends the wait early
            // and is only printed.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
