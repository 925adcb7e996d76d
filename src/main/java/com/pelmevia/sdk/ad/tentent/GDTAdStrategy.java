/*
 * Connects the AdStrategy interface to the GDT ad SDK for reward videos and interstitials, and
 * hands init over to YSDKDeAddicited for anti-addiction login. Each load method builds a new SDK
 * ad object and stores it in a field. The object gets a listener that passes SDK events on to the
 * caller's callback, skipping each one when the callback is null. The matching show method later
 * displays whatever object that field holds. A load must therefore come before its show, and a
 * second load replaces the earlier ad object.
 */
package com.pelmevia.sdk.ad.tentent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.pelmevia.sdk.ad.AdStrategy;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.ExitGameFlag;
import com.pelmevia.sdk.ad.OnInterstitialCallback;
import com.pelmevia.sdk.ad.OnRewardAdCallback;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;

import java.util.Map;

public class GDTAdStrategy implements AdStrategy {
    static String TAG = "GDTAdStrategy测试";


    private RewardVideoAD mRewardVideoAD;
    private UnifiedInterstitialAD mUnifiedInterstitialAD;

    /**
     * Takes the Application instead of an Activity, so it can run at process start before any ad
     * object is built. Only app_id is passed to GDTAdSdk.init; app_key appears only in the log
     * line.
     */
    public static void initApplication(Application application, String app_id, String app_key) {
        Log.d(TAG, "initApplication: " + app_id +app_key);
        GDTAdSdk.init(application, app_id);//初始化SDK，应用 id 请提前于腾讯广告平台完成应用注册
    }

    /**
     * app_id and app_key are not used here. InitSDK runs before login because it registers the
     * listeners that receive the guest login result in YSDKCallback.OnLoginNotify.
     */
    @Override
    public void init(Activity activity, String app_id, String app_key) {

        YSDKDeAddicited.InitSDK(activity);
        YSDKDeAddicited.login();

    }

    /**
     * Reports no pending permission work for any request code.
     */
    @Override
    public PermissionsCheck onRequestPermissionsResult(Context context, int requestCode) {

        return PermissionsCheck.NONE;
    }

    @Override
    public String getSDKChannel() {
        return "应用宝";
    }


    /**
     * Builds a new RewardVideoAD on every call and overwrites mRewardVideoAD, so only the most
     * recent load can be shown.
     */
    @Override
    public void loadRewardVideoAd(Activity activity, String posId, OnRewardAdCallback onRewardAdCallback) {
        mRewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                //广告拉取成功
            }

            // Load success is signalled here, after the video material has finished downloading,
            // not in onADLoad.
            @Override
            public void onVideoCached() {//广告视频素材下载完毕
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onAdLoadSuccess();
            }

            @Override
            public void onADShow() {
                //广告显示
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onAdShow();
            }

            @Override
            public void onADExpose() {
                //广告曝光
            }

            // The SDK's reward map is dropped, so the callback gets no reward details.
            @Override
            public void onReward(Map<String, Object> map) {
                //广告奖励
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onReward();
            }

            @Override
            public void onADClick() {//用户点击激励视频广告
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                //播放结束
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onAdVideoPlayComplete();
            }

            @Override
            public void onADClose() {
                //关闭广告
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onAdClose();
            }

            // The SDK error code is not passed on: the callback always receives 0 together with
            // the SDK message.
            @Override
            public void onError(AdError adError) {
                //广告加载失败
                if (onRewardAdCallback != null)
                    onRewardAdCallback.onAdFail(0, adError.getErrorMsg());
            }
        });
        // Loading is asynchronous, and every result comes back through the listener above.
        mRewardVideoAD.loadAD();//加载广告
    }

    /**
     * Shows the ad from the last loadRewardVideoAd call, or does nothing if none was loaded.
     * Playback events go to the callback that was given at load time.
     */
    @Override
    public void showRewardVideoAd(Activity activity, OnRewardAdCallback onRewardAdCallback) {

        if (mRewardVideoAD != null)
            mRewardVideoAD.showAD();


    }

    /**
     * Follows the reward pattern: each call replaces mUnifiedInterstitialAD with a new ad whose
     * listener forwards to this callback.
     */
    @Override
    public void loadInterstitialAd(Activity activity, String posId, OnInterstitialCallback onInterstitialCallback) {



        // Only load success, no-ad, click, close and render failure are forwarded.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (onInterstitialCallback != null)
                    onInterstitialCallback.onAdLoadSuccess();
            }

            @Override
            public void onVideoCached() {

            }

            // Unlike the reward path, the SDK error code is passed through here.
            @Override
            public void onNoAD(AdError adError) {
                if (onInterstitialCallback != null)
                    onInterstitialCallback.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                if (onInterstitialCallback != null)
                    onInterstitialCallback.onAdClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (onInterstitialCallback != null)
                    onInterstitialCallback.onAdClose();
            }

            @Override
            public void onRenderSuccess() {
            }

            // A render failure is reported through onAdFail with code 0 and a fixed message, the
            // same way as a load failure.
            @Override
            public void onRenderFail() {
                if (onInterstitialCallback != null)
                    onInterstitialCallback.onAdFail(0, "onRenderFail");
            }
        };




        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, posId, adListener);
        mUnifiedInterstitialAD.loadAD();


    }

    @Override
    public void showInterstitialAd(Activity activity, OnInterstitialCallback onInterstitialCallback) {



        // isValid is checked as well as null. If there was no load or the SDK does not report the
        // ad as valid, nothing is shown and no callback fires.
        if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isValid()) {
            mUnifiedInterstitialAD.show();
        }

    }


    @Override
    public void exitGame(final Activity activity, final ExitGameCallBack exitGameCallBack) {

        // exitMode is reported before the dialog appears, whatever the user chooses afterwards.
        exitGameCallBack.exitMode(ExitGameFlag.sdkExit);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出游戏");
        builder.setMessage("你确定退出？");
        builder.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Finishes the Activity, tells the caller with code 0, then ends the process, so
                // the exit callback runs while the process is still alive.
                activity.finish();
                exitGameCallBack.onExit(0);
                System.exit(0);
            }
        });
        /** 暂不退出选项，不做处理 */
        builder.setNeutralButton("暂不退出", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Returns false, so nothing is launched from here.
     */
    @Override
    public boolean jumpLeisureSubjectSDK(Activity activity, CheckAppCallBack checkAppCallBack) {
        return false;
    }


    /**
     * Reports permissions as granted without requesting any.
     */
    @Override
    public boolean checkAndRequestPermissions(Activity activity) {
        return true;
    }


}
