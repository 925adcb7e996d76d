package com.pelmevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.ad.tentent.YSDKDeAddicited;
import com.pelmevia.sdk.callOtherApp.CallAnotherApp;
import com.pelmevia.sdk.checkName.CheckName;
import com.pelmevia.sdk.example.ExampleActivity;
import com.pelmevia.sdk.update.UpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the example host under Robolectric. The SDK's singletons outlive a test, so each test
 * starts from fresh ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;

    @Before
    public void resetSdk() {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{AdHelper.class, CallAnotherApp.class, CheckName.class, UpdateHelper.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        WHSdk.rewardVideoNeedsLoad = true;
        WHSdk.interstitialNeedsLoad = true;
        YSDKDeAddicited.mAntiAddictExecuteState = false;
    }

    @After
    public void leaveTestMode() {
        WHSdk.setTest(false);
        WHSdk.setTestType(0);
    }

    /** Sets (or with null removes) one of the host's meta-data values. */
    protected void meta(String key, String value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Starts the example activity, as the game does, and lets the posted callbacks run. */
    protected ExampleActivity start() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in or host with this log tag logged, in order. */
    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == Log.DEBUG) out.add(item.msg);
        }
        return out;
    }

    /** The event strings the game's CallUnity received. */
    protected static List<String> events() {
        return logs(ExampleActivity.TAG);
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
