/*
 * Connects a game activity to the SDK. On creation it registers a callback that writes each event
 * string to the debug log under TAG. Each permission result is passed on to the SDK by its request
 * code.
 */
package com.pelmevia.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.ad.CallUnity;

/**
 * The host game's activity: hands the SDK a CallUnity that logs each event string it gets.
 */
public class ExampleActivity extends Activity {
    /**
     * The tests read the received events back from the debug log by this tag, so changing it
     * changes what they see.
     */
    public static final String TAG = "ExampleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WHSdk.initActivity(this, new CallUnity() {
            @Override
            public void CallBack(String msg) {
                Log.d(TAG, msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is forwarded; the permission names and grant results are not
        // passed on.
        WHSdk.onRequestPermissionsResult(this, requestCode);
    }
}
