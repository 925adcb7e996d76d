/*
 * Static entry point that the host app and game call into. init, at application start, reads the
 * channel from metadata, sets up ads, updates and analytics, and creates the main-thread handler.
 * It must run before initActivity and before any test-mode event. initActivity installs the single
 * ad event listener: each event string goes first to WHSDKUnityCall, then on to the game. The show
 * methods only load while a needs-load flag is set, and WHSDKUnityCall shows the ad when the
 * matching LoadComplete event arrives. When no ad strategy exists, test mode fakes event sequences
 * on a background thread.
 */
package com.pelmevia.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.ad.CallUnity;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.ad.UnityCallListener;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckNameCallBack;
import com.pelmevia.sdk.umeng.UmengUtils;
import com.pelmevia.sdk.update.ToastUtil;
import com.pelmevia.sdk.update.UpdateHelper;
import com.pelmevia.sdk.utils.MetaDataUtils;

public class WHSdk {
    /**
     * Codes for setTestType; test() compares sTestType with these to choose a simulated sequence,
     * and any other value posts nothing.
     */
    public static final int TEST_REWARD_VIDEO_AD_REWARD = 1;
    public static final int TEST_REWARD_VIDEO_AD_LOAD_FAIL = 2;
    public static final int TEST_REWARD_VIDEO_AD_SKIP = 3;
    public static final int TEST_INTERSTITIAL_AD_CLOSE = 4;
    public static final int TEST_INTERSTITIAL_AD_LOAD_FAIL = 5;

    //激励视频是否需要先加载
    public static boolean rewardVideoNeedsLoad = true;
    //插屏广告是否需要先加载
    public static boolean interstitialNeedsLoad = true;

    /**
     * Created in init on the main looper; post() depends on it, so test mode before init would
     * fail.
     */
    private static Handler sHandler;
    private static boolean sIsTest;
    private static int sTestType;

    /**
     * Read from WH_CHANNEL metadata in init; WHSDKUnityCall compares it with one fixed channel
     * value to decide whether the needs-load flags gate automatic showing.
     */
    private static String sChannel;

    public static void init(Application application) {
        Log.d("WHSDK初始化", "init: ");
        sChannel = MetaDataUtils.getMetaDataValue(application, "WH_CHANNEL");
        AdHelper.init(application);
        UpdateHelper.getInstance(application);
        //初始化埋点相关数据
        UmengUtils.init(application);
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * AdHelper keeps only one listener, so each call replaces the previous one. The SDK handles a
     * message before forwarding it, so an automatic show started by a LoadComplete begins before
     * the game sees that LoadComplete.
     */
    public static void initActivity(Activity activity, CallUnity callUnity){
        //初始化检查更新
        UpdateHelper.getInstance(activity.getApplicationContext()).checkUpdate();

        //初始化广告并设置和Unity3D交互的Listener
        AdHelper.getInstance(activity).setUnityCallListener(new UnityCallListener() {
            @Override
            public void callback(String msg) {
                //SDK接收unity回调
                WHSDKUnityCall(activity, msg);

                //把msg回传给callUnity
                callUnity.CallBack(msg);
            }
        });
    }

    /**
     * 检查是否有权限，如果没有权限则申请
     */
    public static boolean checkPermissions(Activity activity){
        return AdHelper.getInstance(activity).checkAndRequestPermissions(activity);
    }

    /**
     * 如果申请权限不是一次就授权,一般在Activity的onRequestPermissionsResult进行回调
     * 返回权限检查结果
     */
    public static PermissionsCheck onRequestPermissionsResult(Activity activity, int requestCode){
        return AdHelper.getInstance(activity).onRequestPermissionsResult(activity, requestCode);
    }


    /**
     * 检查更新
     */
    public static void checkUpdate(Activity activity){
        UpdateHelper.getInstance(activity).checkUpdate();
    }

    /**
     * 设置为测试模式
     */
    public static void setTest(boolean isTest){
        sIsTest = isTest;
    }

    /**
     * Messages have the form Kind$Event or Kind$Event$detail. split takes a regex, so the dollar
     * sign is escaped. For example, "Reward$Failed$timeout" splits into ["Reward", "Failed",
     * "timeout"], and only the first two parts are examined.
     */
    public static void WHSDKUnityCall(Activity activity, String msg){
        //解析msg，根据msg的描述进行对应功能处理
        //下面只是在加载完成后展示激励和插屏广告
        String[] msgSplit = msg.split("\\$");
        // A failure on the special channel re-arms the flag, so the next show call loads again
        // instead of showing a missing ad.
        if(msgSplit[0].equals("Reward") && msgSplit[1].equals("Failed")) {
            if (sChannel.equals("4399")){
                rewardVideoNeedsLoad = true;
            }
        }else if(msgSplit[0].equals("Interstitial") && msgSplit[1].equals("Failed")) {
            if (sChannel.equals("4399")) {
                interstitialNeedsLoad = true;
            }
        }
        // On the special channel a LoadComplete shows only once per arming, because the flag is
        // cleared after showing. Other channels never clear the flag, so every show call loads and
        // every LoadComplete shows.
        if (msg.equals("Reward$LoadComplete")) {
            if (sChannel.equals("4399")){
                if (rewardVideoNeedsLoad){
                    AdHelper.getInstance(activity).showRewardVideoAd(activity);
                    rewardVideoNeedsLoad = false;
                }
            }else {
                AdHelper.getInstance(activity).showRewardVideoAd(activity);
            }
        }else if(msg.equals("Interstitial$LoadComplete")){
            if (sChannel.equals("4399")) {
                if (interstitialNeedsLoad) {
                    AdHelper.getInstance(activity).showInterstitialAd(activity);
                    interstitialNeedsLoad = false;
                }
            }else{
                AdHelper.getInstance(activity).showInterstitialAd(activity);
            }
        }
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitialAd(Activity activity){
        // While interstitialNeedsLoad is set, this call only loads. The show follows from the
        // Interstitial$LoadComplete event in WHSDKUnityCall.
        if (interstitialNeedsLoad) {
            AdHelper.getInstance(activity).loadInterstitialAd(activity);
        }else{
            AdHelper.getInstance(activity).showInterstitialAd(activity);
        }

        // Test mode adds a toast and then fakes events, but test() does nothing when a real
        // strategy is loaded.
        if(sIsTest){
            ToastUtil.show(activity, "show interstitial ad");
            test(activity);
        }
    }

    /**
     * Follows the same load-then-show rule as showInterstitialAd, keyed on rewardVideoNeedsLoad.
     */
    public static void showRewardVideoAd(Activity activity){
        if (rewardVideoNeedsLoad) {
            AdHelper.getInstance(activity).loadRewardVideoAd(activity);
        }else{
            AdHelper.getInstance(activity).showRewardVideoAd(activity);
        }

        if(sIsTest){
            ToastUtil.show(activity, "show reward video ad");
            test(activity);
        }
    }

    public static void setTestType(int testType){
        sTestType = testType;
    }

    /**
     * Runs on the main thread through sHandler. It drops the event when the activity is gone or
     * finishing, and testCallback also drops it when a strategy exists.
     */
    private static void post(final Activity activity, final String flag){
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                AdHelper.getInstance(activity).testCallback(flag);
            }
        });
    }

    /**
     * Returns at once when a real strategy exists, so fake and real events never mix. Each
     * sequence sleeps on its own thread and posts to the main thread. For example, REWARD posts
     * Show at about 1 second, RewardSuccess at about 6 seconds and Close at about 7 seconds. An
     * exception such as an interrupt ends the sequence silently.
     */
    private static void test(final Activity activity){
        if(AdHelper.getInstance(activity).isHasAd()){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(sTestType == TEST_REWARD_VIDEO_AD_REWARD) {
                        Thread.sleep(1000);
                        post(activity, "Reward$Show");
                        Thread.sleep(5000);
                        post(activity, "RewardSuccess");
                        Thread.sleep(1000);
                        post(activity, "Reward$Close");
                    }else if(sTestType == TEST_REWARD_VIDEO_AD_SKIP) {
                        Thread.sleep(1000);
                        post(activity, "Reward$Show");
                        Thread.sleep(1000);
                        post(activity, "Reward$Close");
                    }else if(sTestType == TEST_REWARD_VIDEO_AD_LOAD_FAIL) {
                        Thread.sleep(1000);
                        // This goes through the listener into WHSDKUnityCall like a real failure,
                        // so on the special channel it re-arms rewardVideoNeedsLoad.
                        post(activity, "Reward$Failed$test err");
                    }else if(sTestType == TEST_INTERSTITIAL_AD_CLOSE) {
                        Thread.sleep(1000);
                        post(activity, "Interstitial$Show");
                        Thread.sleep(1000);
                        post(activity, "Interstitial$Close");
                    }else if(sTestType == TEST_INTERSTITIAL_AD_LOAD_FAIL) {
                        Thread.sleep(1000);
                        post(activity, "Interstitial$Failed$test err");
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * 从meta-data中获取渠道号
     */
    public static String getChannel(){
        return sChannel;
    }

    /**
     * Does nothing when no strategy was created, and then the callback is never called.
     */
    public static void sdkExitGame(Activity activity, ExitGameCallBack callback){
        AdHelper.getInstance(activity).exitGames(activity, callback);
    }

	public static void checkNameIsLegitimateWHSDk(Activity activity, String name, CheckNameCallBack callBack){
        AdHelper.getInstance(activity).checkNameIsLegitimateAdHelper(activity, name, callBack);
    }

    /**
     * The strategy gets the first chance; CallAnotherApp is used only when the strategy returns
     * false.
     */
    public static void checkAppAndOpen(Activity activity, CheckAppCallBack callBack){
        AdHelper.getInstance(activity).jumpLeisureSubjectAdHelper(activity, callBack);
    }

    /**
     * Asks only when the permission is not granted, using request code 1. The answer arrives in
     * the activity's onRequestPermissionsResult.
     */
    public static void readPhoneState(Activity activity){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }
}
