// Stand-in for Tencent's ad SDK (an ad service, not served by any registry): records the app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
        Log.d("GDTAdSdk", "init: " + appId);
    }

    /** The app id given to init, null before it. */
    public static String appId() {
        return sAppId;
    }
}
