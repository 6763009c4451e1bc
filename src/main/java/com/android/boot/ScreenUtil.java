/*
 * Caches the display width and height in pixels, measured with the first Context passed in. Later
 * calls return that same instance and ignore their argument, so the sizes keep the orientation
 * from the first call.
 */
package com.android.boot;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    private static ScreenUtil mInstance;
    private final int mWidth;
    private final int mHeight;


    public static ScreenUtil getInstance(Context c){
        if (mInstance == null){
            synchronized (ScreenUtil.class){
                if (mInstance == null){
                    mInstance = new ScreenUtil(c);
                }
            }
        }
        return mInstance;
    }

    /**
     * Measures once through the window manager's default display. The final fields never change
     * afterwards.
     */
    private ScreenUtil(Context c){
        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }

    public int getWidth(){
        return mWidth;
    }

    public int getHeight(){
        return mHeight;
    }
}
