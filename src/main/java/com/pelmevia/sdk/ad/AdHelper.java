/*
 * Lazily created singleton that connects the SDK to one ad backend. The backend class is named by
 * the WH_AD_STRATEGY metadata and created by reflection. The static init calls that class's static
 * initApplication. The instance builds two callback objects that turn backend events into
 * Kind$Event strings for the single UnityCallListener. Load and show methods pass the stored ad
 * ids and callbacks to the strategy and log an analytics event. If the strategy cannot be created,
 * mAdStrategy stays null and every method falls back to a default; isHasAd reports which case
 * holds.
 */
package com.pelmevia.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelmevia.sdk.callOtherApp.CallAnotherApp;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckName;
import com.pelmevia.sdk.checkName.CheckNameCallBack;
import com.pelmevia.sdk.umeng.UmengUtils;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.lang.reflect.Method;

public class AdHelper {
    private static final String TAG = AdHelper.class.getSimpleName();
    /**
     * Built by the first getInstance call; later calls ignore their Activity argument.
     */
    private static AdHelper mInstance;

    private AdStrategy mAdStrategy;
    private Context mContext;

    private UnityCallListener mUnityCallListener;
    private OnRewardAdCallback mOnRewardAdCallback;
    private OnInterstitialCallback mOnInterstitialCallback;

    private String adRewardVideoId;
    private String adInterstitialId;

    public static AdHelper getInstance(Activity context) {
        synchronized (AdHelper.class) {
            if (mInstance == null) {
                mInstance = new AdHelper(context);
            }
        }
        return mInstance;
    }

    /**
     * The named class must have a public static initApplication(Application, String, String). It
     * receives the WH_AD_APP_ID and WH_SDK_APP_ID values. Any failure, such as missing metadata,
     * class or method, is logged and swallowed, so application start continues.
     */
    public static void init(Application application) {

        try {
            String clsName = MetaDataUtils.getMetaDataValue(application, "WH_AD_STRATEGY");
            Class cls = Class.forName(clsName);
            Method method = cls.getMethod("initApplication", Application.class,String.class,String.class);
            if (method != null) {
                method.invoke(null, application, MetaDataUtils.getMetaDataValue(application, "WH_AD_APP_ID"), MetaDataUtils.getMetaDataValue(application, "WH_SDK_APP_ID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "init: "+e);
        }
    }

    /**
     * Keeps the application context, which showToast uses instead of the Activity. Exceptions are
     * swallowed without logging. If the class loads but init throws, mAdStrategy is already set
     * while both ad ids stay null.
     */
    private AdHelper(Activity context) {
        mContext = context.getApplicationContext();
        try {
            String clsName = MetaDataUtils.getMetaDataValue(context, "WH_AD_STRATEGY");
            Class cls = Class.forName(clsName);
            mAdStrategy = (AdStrategy) cls.newInstance();
            Log.d(TAG, "类名："+cls.toString());
            Log.d(TAG, "类名："+mAdStrategy);
            mAdStrategy.init(context, MetaDataUtils.getMetaDataValue(context, "WH_AD_APP_ID"), MetaDataUtils.getMetaDataValue(context, "WH_SDK_APP_ID"));
            adRewardVideoId = MetaDataUtils.getMetaDataValue(context, "WH_AD_REWARD_VIDEO_ID");
            adInterstitialId = MetaDataUtils.getMetaDataValue(context, "WH_AD_INTERSTITIAL_ID");
        } catch (Exception e) {
        }

        // Each reward event forwards a fixed string only when a listener is set. onAdLoadStart and
        // onAdCancel only log. A failure also shows a toast with the code and message.
        mOnRewardAdCallback = new OnRewardAdCallback() {
            @Override
            public void onReward() {
                if (mUnityCallListener != null) mUnityCallListener.callback("RewardSuccess");
            }

            @Override
            public void onAdFail(int code, String error) {
                showToast("errCode: " + code + "   errMsg: " + error);
                Log.i(TAG, "onFail: " + code + "; errMsg: " + error);
                // The backend error text is appended as the third part. A dollar sign inside it
                // adds more parts, which WHSDKUnityCall ignores.
                if (mUnityCallListener != null) mUnityCallListener.callback("Reward$Failed$" + error);
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onClick");
                if (mUnityCallListener != null) mUnityCallListener.callback("Reward$Click");
            }

            @Override
            public void onAdLoadStart() {
                Log.i(TAG, "onAdLoadStart");

            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
                if (mUnityCallListener != null) mUnityCallListener.callback("Reward$Show");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose");
                if (mUnityCallListener != null) mUnityCallListener.callback("Reward$Close");
            }

            @Override
            public void onAdCancel() {
                Log.i(TAG, "onAdCancel");
            }

            @Override
            public void onAdLoadSuccess() {
                Log.i(TAG, "onAdLoadSuccess  " + mUnityCallListener);
                if (mUnityCallListener != null) mUnityCallListener.callback("Reward$LoadComplete");
            }

            @Override
            public void onAdVideoPlayComplete() {
                Log.d(TAG, "onAdVideoPlayComplete: ");
                if (mUnityCallListener != null) mUnityCallListener.callback("Reward$VideoComplete");
            }
        };
        // Same mapping with the Interstitial prefix; here the failure toast shows only the error
        // text, and a cancel does nothing.
        mOnInterstitialCallback = new OnInterstitialCallback() {

            @Override
            public void onAdFail(int code, String error) {
                showToast(error);
                Log.i(TAG, "onFail: " + code + "; errMsg: " + error);
                if (mUnityCallListener != null)
                    mUnityCallListener.callback("Interstitial$Failed$" + error);
            }

            @Override
            public void onAdShow() {
                if (mUnityCallListener != null) mUnityCallListener.callback("Interstitial$Show");
            }

            @Override
            public void onAdClick() {
                if (mUnityCallListener != null) mUnityCallListener.callback("Interstitial$Click");
            }

            @Override
            public void onAdClose() {
                if (mUnityCallListener != null) mUnityCallListener.callback("Interstitial$Close");
            }

            @Override
            public void onAdLoadSuccess() {
                if (mUnityCallListener != null)
                    mUnityCallListener.callback("Interstitial$LoadComplete");
            }

            @Override
            public void onAdCancel() {

            }

            @Override
            public void onAdVideoPlayComplete() {
                if (mUnityCallListener != null)
                    mUnityCallListener.callback("Interstitial$VideoComplete");
            }
        };

        // The constructor runs only once, so the app list is requested once, whether or not a
        // strategy loaded.
        CallAnotherApp.getInstance(context).GetAppList(context);
    }

    /**
     * Delivers only when no strategy exists, matching the guard in WHSdk.test, so simulated events
     * never reach the game alongside real ones.
     */
    public void testCallback(String msg){
        if(mUnityCallListener != null && !isHasAd()){
            mUnityCallListener.callback(msg);
        }
    }

    public void setUnityCallListener(UnityCallListener unityCallListener){
        this.mUnityCallListener = unityCallListener;
    }

    /**
     * With no strategy, reports true, treating permissions as granted.
     */
    public boolean checkAndRequestPermissions(Activity activity){
        if(mAdStrategy != null){
            return mAdStrategy.checkAndRequestPermissions(activity);
        }
        return true;
    }

    public PermissionsCheck onRequestPermissionsResult(Context context, int requestCode){
        if(mAdStrategy != null){
            return mAdStrategy.onRequestPermissionsResult(context, requestCode);
        }
        // NONE is the result reported when no strategy exists.
        return PermissionsCheck.NONE;
    }

    public void loadRewardVideoAd(Activity activity) {
        if (mAdStrategy != null) {
            mAdStrategy.loadRewardVideoAd(activity, adRewardVideoId, mOnRewardAdCallback);
        }
        // The analytics event is logged even when no strategy exists and nothing was loaded.
        UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_REWORD_VIDEO, UmengUtils.KEY_AD_LOAD);
    }

    public void showRewardVideoAd(Activity activity) {
        if (mAdStrategy != null){
            Log.d("展示激励视频", "showRewardVideoAd: ");
            mAdStrategy.showRewardVideoAd(activity, mOnRewardAdCallback);
        }
        UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_REWORD_VIDEO, UmengUtils.KEY_AD_SHOW);
    }

    public void loadInterstitialAd(Activity activity){
        if(mAdStrategy != null){
            mAdStrategy.loadInterstitialAd(activity, adInterstitialId, mOnInterstitialCallback);
        }
        UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_INTERSTITIAL, UmengUtils.KEY_AD_LOAD);
    }

    public void showInterstitialAd(Activity activity){
        if(mAdStrategy != null){
            mAdStrategy.showInterstitialAd(activity, mOnInterstitialCallback);
        }
        UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_INTERSTITIAL, UmengUtils.KEY_AD_SHOW);
    }


    public void exitGames(Activity activity, ExitGameCallBack callBack){
        if(mAdStrategy!=null){
            mAdStrategy.exitGame(activity,callBack);
        }
    }

    /**
     * With no strategy neither path runs, so the callback is never called.
     */
    public void jumpLeisureSubjectAdHelper(Activity activity, CheckAppCallBack callBack){
        if(mAdStrategy!=null){
            if(!mAdStrategy.jumpLeisureSubjectSDK(activity,callBack)){
                CallAnotherApp.getInstance(activity).checkAppAndOpen(activity, callBack);
            }
        }
    }
    
    /**
     * Does not use the strategy, so it works even when no ad backend loaded.
     */
    public void checkNameIsLegitimateAdHelper(Activity activity, String name, CheckNameCallBack callBack){
        CheckName.getInstance(activity).checkNameIsLegitimate(activity, name, callBack);
    }

    public void showToast(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    public String getSDKChannel(){
        return mAdStrategy != null ? mAdStrategy.getSDKChannel() : "";
    }

    /**
     * Used as the switch between real ads and WHSdk test mode.
     */
    public boolean isHasAd(){
        return mAdStrategy != null;
    }

}
