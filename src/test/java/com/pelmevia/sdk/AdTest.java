/*
 * Drives the ad calls through WHSdk with the example host. Each test starts the activity, asks for
 * a reward video or interstitial, and drains the main looper. It then compares the event strings
 * the host logged, in order, and the analytics lines logged under the MobclickAgent tag. Further
 * cases cover the need-load flags per channel, empty position ids, and test mode with and without
 * an ad strategy.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.example.ExampleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class AdTest extends SdkTestBase {
    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        ExampleActivity activity = start();
        WHSdk.showRewardVideoAd(activity);
        // The ad callbacks are posted to the main looper, so no event reaches the host until it is
        // drained.
        idle();
        // The load is reported before the show. RewardSuccess, unlike the other names, has no
        // category prefix.
        assertEquals(Arrays.asList("Reward$LoadComplete", "Reward$Show", "RewardSuccess",
                "Reward$VideoComplete", "Reward$Close"), events());
        assertTrue(logs("MobclickAgent").containsAll(Arrays.asList(
                "onEvent: ad_reword_video {load=4399}", "onEvent: ad_reword_video {show=4399}")));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        ExampleActivity activity = start();
        WHSdk.showInterstitialAd(activity);
        idle();
        // For the interstitial the game gets only LoadComplete and Close, even though analytics
        // records both the load and the show.
        assertEquals(Arrays.asList("Interstitial$LoadComplete", "Interstitial$Close"), events());
        assertTrue(logs("MobclickAgent").containsAll(Arrays.asList(
                "onEvent: ad_interstitial {load=4399}", "onEvent: ad_interstitial {show=4399}")));
    }

    @Test
    public void on4399TheFirstShowClearsTheLoadFlagsAndAFailureSetsThemAgain() {
        ExampleActivity activity = start();
        WHSdk.showRewardVideoAd(activity);
        WHSdk.showInterstitialAd(activity);
        idle();
        // With the default 4399 channel, one show of each ad spends it and clears its need-load
        // flag.
        assertFalse(WHSdk.rewardVideoNeedsLoad);
        assertFalse(WHSdk.interstitialNeedsLoad);
        // No load now: the spent ad fails, and the failure asks for a load again.
        WHSdk.showRewardVideoAd(activity);
        idle();
        // The spent reward ad answers the show with an error, which reaches the game as
        // Reward$Failed$ followed by the message.
        assertTrue(events().get(events().size() - 1).startsWith("Reward$Failed$"));
        assertTrue(WHSdk.rewardVideoNeedsLoad);
    }

    @Test
    public void otherChannelsLoadAndShowOnEveryCall() {
        meta("WH_CHANNEL", "huawei");
        // init runs again after the channel setting changes, so the SDK reads the new value.
        WHSdk.init(app);
        ExampleActivity activity = start();
        WHSdk.showRewardVideoAd(activity);
        idle();
        WHSdk.showRewardVideoAd(activity);
        idle();
        // On this channel the flag stays set, so each call loads again and both shows reach the
        // game.
        assertTrue(WHSdk.rewardVideoNeedsLoad);
        assertEquals(2, Collections.frequency(events(), "Reward$Show"));
    }

    @Test
    public void emptyPositionIdsFailWithToastAndEvent() {
        // With empty ids each load fails with the no-ad message, which appears both in a toast and
        // in an event.
        meta("WH_AD_REWARD_VIDEO_ID", "");
        meta("WH_AD_INTERSTITIAL_ID", "");
        ExampleActivity activity = start();
        WHSdk.showRewardVideoAd(activity);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("errMsg: no ad: sdk not initialised or empty position id"));
        WHSdk.showInterstitialAd(activity);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no ad"));
        // Exactly two events arrive, one failure per ad type and nothing else.
        assertEquals(2, events().size());
        assertTrue(events().get(0).startsWith("Reward$Failed$no ad"));
        assertTrue(events().get(1).startsWith("Interstitial$Failed$no ad"));
    }

    @Test
    public void testModeWithoutStrategyPostsTheSimulatedSequence() throws Exception {
        // Passing null removes the strategy setting, so AdHelper reports no ad and an empty
        // channel name.
        meta("WH_AD_STRATEGY", null);
        ExampleActivity activity = start();
        assertFalse(AdHelper.getInstance(activity).isHasAd());
        assertEquals("", AdHelper.getInstance(activity).getSDKChannel());
        WHSdk.setTest(true);
        WHSdk.setTestType(WHSdk.TEST_REWARD_VIDEO_AD_SKIP);
        WHSdk.showRewardVideoAd(activity);
        assertEquals("show reward video ad", ShadowToast.getTextOfLatestToast());
        // The simulated sequence is delivered from another thread, so the test polls instead of
        // draining once.
        await(() -> events().size() == 2);
        assertEquals(Arrays.asList("Reward$Show", "Reward$Close"), events());
    }

    @Test
    public void testModeWithStrategyPostsNothing() throws Exception {
        ExampleActivity activity = start();
        WHSdk.setTest(true);
        WHSdk.setTestType(WHSdk.TEST_INTERSTITIAL_AD_LOAD_FAIL);
        WHSdk.showInterstitialAd(activity);
        // The sleep and drain give any delayed post time to arrive before the absence of the
        // failure event is checked.
        Thread.sleep(1500);
        idle();
        assertFalse(events().contains("Interstitial$Failed$test err"));
    }
}
