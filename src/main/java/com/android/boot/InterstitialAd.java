/*
 * Loads a full-screen interstitial ad through the mediation SDK, holds the loaded ad in one shared
 * instance, shows it on request and reports each display to a server. The load result arrives in a
 * callback, so showInterAd does nothing until loadInterAd's callback has stored a non-null ad.
 * destroyInterAd releases that ad, and a new load is then needed before the next show.
 */
package com.android.boot;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialAd {
    private static final String TAG = InterstitialAd.class.getSimpleName();

    /**
     * Stays null until a load succeeds with a filled ad, and each later successful load replaces
     * it. destroyInterAd sets it back to null.
     */
    private MMFullScreenInterstitialAd fullScreenInterstitialAd;
    /**
     * Created by the first getInstance call; the second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    private static InterstitialAd mInstance;

    public static InterstitialAd getInstance() {
        if (mInstance == null) {
            synchronized (InterstitialAd.class) {
                if (mInstance == null) {
                    mInstance = new InterstitialAd();
                }
            }
        }
        return mInstance;
    }

    /**
     * 加载插屏广告
     *
     * @param posId        插屏广告Id
     * @param isLandscape     true为横屏，false为竖屏
     */
    public void loadInterAd(Activity context, final String posId, boolean isLandscape) {
        //请求插屏广告固定入参
        MMAdConfig adConfig = new MMAdConfig();
        // Image and view sizes stay 1080 by 1920 whichever orientation is requested below.
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        if(isLandscape){
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }

        adConfig.setInsertActivity(context);
        // Each call builds a new loader and request, so whichever successful callback arrives last
        // decides the stored ad.
        MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(context, posId);
        fullScreenInterstitial.onCreate();
        fullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.e(TAG, "加载广告失败, " + error.toString());
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A success callback with no ad counts as no fill and keeps any ad stored earlier.
                if (ad != null) {
                    fullScreenInterstitialAd = ad;
                } else {
                    Log.e(TAG, "加载广告失败，无广告填充");
                }
            }
        });
    }


    /**
     * 展示插屏广告
     */
    public void showInterAd(Activity activity) {
        // Nothing has loaded yet, or the ad was destroyed, so nothing is shown or reported.
        if (fullScreenInterstitialAd == null) {
            return;
        }
        // The listener is attached before showAd so that display events for this showing reach it.
        fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {

            }


            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                // Each display sends a count request with code 2, using the token, user id and
                // IMEI held in MainActivity's static fields.
                PostRequestUtil.getAdCount(MainActivity.token, MainActivity.user_id, 2,
                        MainActivity.Imei);
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {

            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String s) {
                Log.d(TAG, "onVideoError: " + i + s);
            }
        });
        // The field is not cleared after showing, so a later call shows this same ad object again.
        fullScreenInterstitialAd.showAd(activity);
    }

    public void destroyInterAd() {
        if(fullScreenInterstitialAd != null){
            // After release the field is nulled, so later showInterAd calls return at once.
            fullScreenInterstitialAd.onDestroy();
            fullScreenInterstitialAd = null;
        }
    }

}
