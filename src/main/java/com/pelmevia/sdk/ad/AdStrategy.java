/*
 * Contract for the ad backend class named in WH_AD_STRATEGY metadata. AdHelper creates it with a
 * public no-argument constructor and calls init once. It then calls load and show, passing ad ids
 * and the callbacks AdHelper owns.
 */
package com.pelmevia.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;

public interface AdStrategy {

    /**
     * Receives the WH_AD_APP_ID and WH_SDK_APP_ID metadata values.
     */
    void init(Activity activity, String adAppid, String sdkAppid);

    boolean checkAndRequestPermissions(Activity activity);

    PermissionsCheck onRequestPermissionsResult(Context context, int requestCode);

    void loadRewardVideoAd(Activity activity, String adRewardVideoId, OnRewardAdCallback onRewardAdCallback);

    void showRewardVideoAd(Activity activity, OnRewardAdCallback onRewardAdCallback);

    /**
     * 插屏广告
     */
    void loadInterstitialAd(Activity activity, String adInterstitialId, OnInterstitialCallback onInterstitialCallback);

    void showInterstitialAd(Activity activity, OnInterstitialCallback onInterstitialCallback);

    void exitGame(Activity activity, ExitGameCallBack callBack);

    /**
     * Return true when handled; false makes AdHelper fall back to CallAnotherApp.
     */
    boolean jumpLeisureSubjectSDK(Activity activity, CheckAppCallBack callBack);

    /**
     * 获取sdk的渠道id
     */
    String getSDKChannel();
}
