/*
 * Runs at launch: puts the device's ANDROID_ID and the report address into static fields that
 * PostRequestUtil and the ad classes read, shows the privacy pop-up while SpUtil reports no
 * consent, and starts loading one rewarded and one interstitial ad.
 */
package com.android.boot;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.xjth.mi.R;

/**
 * The launcher activity: asks for privacy consent on a first start and preloads the ads that the
 * game shows later.
 */
public class MainActivity extends Activity {

    /** Set by the game's sign-in; read by the ad classes when they report a view. */
    public static String token, user_id, Imei;

    static {
        // RewardedVideoAd's native callbacks live here; they must be loaded before any ad fires.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PostRequestUtil.url = getString(R.string.ad_count_url);

        SpUtil.getInstance().init(this, this);
        if (!SpUtil.getInstance().getSuccess()) {
            SpUtil.getInstance().showPrivacyPopUp(getWindowManager());
        }

        RewardedVideoAd.getInstance().loadRewardedAd(this, getString(R.string.reward_pos_id), this);
        // Passes true only for landscape; portrait, square or an undefined orientation all pass
        // false.
        InterstitialAd.getInstance().loadInterAd(this, getString(R.string.inter_pos_id),
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        // AdsTest expects an interstitial shown after this call to send no further report.
        InterstitialAd.getInstance().destroyInterAd();
        super.onDestroy();
    }
}
