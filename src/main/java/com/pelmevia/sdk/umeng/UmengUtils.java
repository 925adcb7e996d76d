/*
 * Sets up Umeng analytics from manifest meta-data and records ad events tagged with the app's
 * channel. init must run first, since onEventClick uses the application and channel it stores.
 */
package com.pelmevia.sdk.umeng;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
    public static final String EVENT_ID_AD_INTERSTITIAL = "ad_interstitial";
    public static final String EVENT_ID_AD_REWORD_VIDEO = "ad_reword_video";

    public static final String KEY_AD_SHOW = "show";
    public static final String KEY_AD_LOAD = "load";


    private static Application sApplication;
    private static String sChannel;

    public static void init(Application application) {
        sApplication = application;
        sChannel = MetaDataUtils.getMetaDataValue(application, "WH_CHANNEL");
        String appKey = MetaDataUtils.getMetaDataValue(application, "WH_UMENG_APP_KEY");
        // preInit runs before init, with the same key and channel read from WH_UMENG_APP_KEY and
        // WH_CHANNEL.
        UMConfigure.preInit(application, appKey, sChannel);

        Log.d("友盟初始化", "channel：" + sChannel + "  appKey： " + appKey);
        UMConfigure.init(application, appKey, sChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 广告点击
     */
    public static void onEventClick(String eventID, String key) {
        Map<String, String> map = new HashMap<>();
        // The map's value is always the channel rather than event-specific data, e.g. {"show":
        // channel} under ad_interstitial.
        map.put(key, sChannel);
        MobclickAgent.onEvent(sApplication, eventID, map);
    }
}
