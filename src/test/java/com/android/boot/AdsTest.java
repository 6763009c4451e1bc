/*
 * Drives MainActivity's preloaded ads through the ad SDK classes and checks two outcomes: the
 * messages logged under the tag "game", and the views the local GameServer has counted by user-1,
 * the device's Imei and ad type. Each test starts a new server on a free port and points
 * PostRequestUtil at it. Main-looper tasks, where the SDK classes deliver their callbacks, run
 * only when idle() is called.
 */
package com.android.boot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Rewarded video, interstitial and ad-view report, with the game's part done here. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private GameServer server;
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = new GameServer(0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Must come after setup(), since onCreate sets url from R.string.ad_count_url and would
        // overwrite this.
        PostRequestUtil.url = "http://localhost:" + server.port() + "/ad/count";
        MainActivity.token = "token-1";
        MainActivity.user_id = "user-1";
    }

    @After
    public void stop() {
        server.stop();
    }

    private static List<String> game() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 2 s for the report thread, then gives the server's count. */
    private int views(int type, int expected) throws InterruptedException {
        // Polls every 100 ms, 20 times at most; when the count is meant to stay below expected, as
        // in views(1, 2) returning 1, the full 2 s passes before the answer, so a late report
        // would still be caught.
        for (int i = 0; i < 20 && server.count("user-1", MainActivity.Imei, type) != expected; i++) {
            Thread.sleep(100);
        }
        return server.count("user-1", MainActivity.Imei, type);
    }

    @Test
    public void watchedVideoIsRewardedOnceAndReported() throws Exception {
        RewardedVideoAd ads = RewardedVideoAd.getInstance();
        ads.showRewardedAd(activity);
        idle();
        assertEquals(List.of("successShow", "getRewarded"), game());
        assertEquals(1, views(1, 1));

        // A second show without a reload, then a good load followed by a failing one in the same
        // idle, must add no game message and no report.
        ads.showRewardedAd(activity);
        idle();
        ads.loadRewardedAd(activity, activity.getString(com.xjth.mi.R.string.reward_pos_id), activity);
        ads.loadRewardedAd(activity, "", activity);
        idle();
        ads.showRewardedAd(activity);
        idle();
        assertEquals(List.of("successShow", "getRewarded"), game());
        assertEquals(1, views(1, 2));
    }

    @Test
    public void skipOrErrorFailsTheRewardWithoutReport() throws Exception {
        RewardedVideoAd ads = RewardedVideoAd.getInstance();
        // No idle follows, so the full play posted by MMRewardVideoAd.showAd never runs and only
        // the callbacks fired by hand reach RewardedVideoAd.
        ads.showRewardedAd(activity);
        Field field = RewardedVideoAd.class.getDeclaredField("rewardVideoAd");
        field.setAccessible(true);
        MMRewardVideoAd ad = (MMRewardVideoAd) field.get(ads);
        ad.listener.onAdShown(ad);
        ad.listener.onAdVideoSkipped(ad);
        assertEquals(List.of("successShow", "failGetRewarded"), game());
        // An error after the skip is passed on again, as a second failGetRewarded.
        ad.listener.onAdError(ad, new MMAdError("network"));
        assertEquals(List.of("successShow", "failGetRewarded", "failGetRewarded"), game());
        assertEquals(0, views(1, 1));
    }

    @Test
    public void shownInterstitialIsReportedAsType2UntilDestroyed() throws Exception {
        InterstitialAd.getInstance().showInterAd(activity);
        idle();
        assertEquals(1, views(2, 1));

        // After destroy, a further show must not raise the type-2 count above 1.
        controller.pause().stop().destroy();
        InterstitialAd.getInstance().showInterAd(activity);
        idle();
        assertEquals(1, views(2, 2));
    }
}
