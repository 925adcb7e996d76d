// Stand-in for Umeng's analytics (not served by any registry): logs each event with its map.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("MobclickAgent", "onEvent: " + eventId + " " + map);
    }
}
