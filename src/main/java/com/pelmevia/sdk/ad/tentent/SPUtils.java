/*
 * Wraps one private SharedPreferences file for boolean flags. The first getSp call opens the file
 * with the Context it receives and caches it in a static field. Later calls reuse that instance
 * whatever Context they pass. Writes use apply, so the disk write happens in the background while
 * reads through the same instance see the new value at once.
 */
package com.pelmevia.sdk.ad.tentent;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static SharedPreferences sSp;
    private static final String SP_NAME = "demo_sp_data";

    public static final String KEY_PRIVACY = "KEY_PRIVACY";
    public static final String KEY_LOGIN_ACTIVITY_MODE = "KEY_LOGIN_ACTIVITY_MODE";
    public static final String KEY_APP_IS_SUPPORT_NOTCH = "KEY_APP_IS_SUPPORT_NOTCH";
    public static final String KEY_YSDK_SUPPORT_NOTCH = "KEY_YSDK_SUPPORT_NOTCH";

    private SPUtils() {
    }


    private static SharedPreferences getSp(Context context) {

        if (sSp != null) {
            return sSp;
        }

        sSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sSp;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }

}
