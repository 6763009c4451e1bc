/*
 * Loads one reward video through the ad SDK and reports the result to native code through
 * successShow, getRewarded and failGetRewarded. loadRewardedAd stores the loaded ad and sets
 * isLoadSuccess from its asynchronous callback. showRewardedAd attaches an interaction listener
 * and shows the ad only if that flag is set, clearing it, so each load supports one show.
 * isGetReward keeps a skip or close that follows a reward from also being reported as a failure. A
 * granted reward also calls PostRequestUtil.getAdCount with values from MainActivity's static
 * fields.
 */
package com.android.boot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAd";
    private static RewardedVideoAd mInstance;
    private MMRewardVideoAd rewardVideoAd;
    /**
     * Written by the load callbacks. showRewardedAd reads and clears it.
     */
    public boolean isLoadSuccess;
    /**
     * Marks that a result was already reported for the ad being shown, so that onAdClosed stays
     * silent.
     */
    private boolean isGetReward;

    public static RewardedVideoAd getInstance() {
        if (mInstance == null) {
            synchronized (RewardedVideoAd.class) {
                if (mInstance == null) {
                    mInstance = new RewardedVideoAd();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call builds a new SDK loader. The stored ad changes only when a later load delivers a
     * non-null ad.
     */
    public void loadRewardedAd(Activity activity, String unitid, Context context) {

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(activity);
        MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(activity, unitid);
        // onCreate is called on the loader before load.
        mAdRewardVideo.onCreate();
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                // A success callback with a null ad counts as no fill, so the earlier stored ad is
                // kept but marked as not loaded.
                if (rewardVideoAd != null) {
                    RewardedVideoAd.this.rewardVideoAd = rewardVideoAd;
                    isLoadSuccess = true;
                } else {
                    Log.e(TAG, "广告请求成功，但无填充");
                    isLoadSuccess = false;
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "广告加载失败" + mmAdError.toString());
                isLoadSuccess = false;
            }
        });
    }

    public void showRewardedAd(Activity act) {
        // Returns with no native callback when nothing has ever loaded.
        if (rewardVideoAd == null) {

            return;
        }
        // The listener is replaced on each call, so callbacks always act on the current flags.
        rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "onAdShown");
                //视频展示成功
                successShow();
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                if (!isGetReward) {
                    failGetRewarded();
                    // The result is sent, so the close that follows sends no second failure.
                    isGetReward = true;
                }
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "onVideoCompletion");
                //视频播放完成
                if (!isGetReward) {
                    getRewarded();
                }
                // The reward is given, so the close that follows is not a failure. showRewardedAd
                // clears it for the next ad.
                isGetReward = true;
            }

            @Override
            public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward mmAdReward) {
                //奖励达成
                isGetReward = true;
                // Reports the reward to the server with the MainActivity token, user id and Imei,
                // and the count 1.
                PostRequestUtil.getAdCount(MainActivity.token, MainActivity.user_id, 1, MainActivity.Imei);
                getRewarded();
            }

            @Override
            public void onAdClicked(MMRewardVideoAd rewardVideoAd) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                // The ad closed before any reward or skip was handled, so failure is reported.
                if (!isGetReward) {
                    failGetRewarded();
                }
            }

            @Override
            public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError mmAdError) {
                Log.d(TAG, "onVideoError: " + mmAdError.toString());
                // Reports failure even if a reward was already given, then clears the flag.
                failGetRewarded();
                isGetReward = false;
            }
        });
        // Clearing the flag first means each load allows at most one showAd call. The new ad starts
        // with no reward.
        if (isLoadSuccess) {
            isLoadSuccess = false;
            isGetReward = false;
            rewardVideoAd.showAd(act);
        }

    }

    /**
     * Declared native. These are called only from the SDK callbacks above.
     */
    public native void successShow();

    public native void getRewarded();

    public native void failGetRewarded();

}
