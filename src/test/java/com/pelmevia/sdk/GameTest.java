/*
 * Exercises the SDK's game-side helpers under Robolectric: the exit dialog and its callbacks, the
 * name check against a word list in the assets, opening an app store or another installed app, and
 * stored boolean flags. Apps are faked in the shadow package manager by registering a launcher
 * activity. A store also gets a VIEW filter for market: links. launched reads which package the
 * activity last started. The SDK's answers collect in the answers list, and each test compares
 * that list in order.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.tentent.SPUtils;
import com.pelmevia.sdk.callOtherApp.CallAnotherApp;
import com.pelmevia.sdk.example.ExampleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameTest extends SdkTestBase {
    /**
     * A fresh list is created for each test, since JUnit makes a new instance per test method.
     */
    private final List<String> answers = new ArrayList<>();

    /** Installs a launchable app; a store also handles market: links. */
    private void install(String pkg, boolean store) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity plus a MAIN/LAUNCHER filter makes the package show up as launchable in
        // package manager queries.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        if (store) {
            // This filter lets a VIEW intent with a market: link resolve to the same activity.
            IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
            market.addCategory(Intent.CATEGORY_DEFAULT);
            market.addDataScheme("market");
            pm.addIntentFilterForActivity(main, market);
        }
    }

    private String launched(ExampleActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // null means nothing was started since the last call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getPackageName();
    }

    @Test
    public void exitAsksStayingOnlyClosesTheDialogAndExitingReportsFirst() {
        ExampleActivity activity = start();
        ExitGameCallBack callBack = new ExitGameCallBack() {
            @Override
            public void onExit(int params) {
                answers.add("exit");
                // Stops the click here, so the test ends before the process does.
                throw new IllegalStateException("exit");
            }

            @Override
            public void exitMode(String flag) {
                answers.add(flag);
            }
        };
        WHSdk.sdkExitGame(activity, callBack);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle());
        // After the neutral button the dialog is gone, the activity keeps running, and the only
        // answer is one sdkExit.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("sdkExit"), answers);
        WHSdk.sdkExitGame(activity, callBack);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出", again.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The second sdkExit is recorded before exit. idle rethrows onExit's exception, which
        // shows that onExit runs from a task posted to the main looper after finishing has begun.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertThrows(IllegalStateException.class, this::idle);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("sdkExit", "sdkExit", "exit"), answers);
    }

    @Test
    public void nameCheckFindsListedWords() {
        ExampleActivity activity = start();
        // A name containing a listed word answers "true", and one without answers "false". Both
        // answers arrive before the call returns, with no looper drain.
        WHSdk.checkNameIsLegitimateWHSDk(activity, "我是官方客服", answers::add);
        WHSdk.checkNameIsLegitimateWHSDk(activity, "小明", answers::add);
        assertEquals(Arrays.asList("true", "false"), answers);
    }

    @Test
    public void nameCheckWithoutTheWordListLetsTheNamePass() {
        start();
        // This activity's assets are the system ones, where the SDK's word list is not found, so
        // the name check answers "false".
        Activity noList = new Activity() {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        WHSdk.checkNameIsLegitimateWHSDk(noList, "小明", answers::add);
        assertEquals(Arrays.asList("false"), answers);
    }

    @Test
    public void storeJumpOpensAnInstalledStore() throws Exception {
        install("com.example.store", true);
        ExampleActivity activity = start();
        WHSdk.checkAppAndOpen(activity, answers::add);
        assertEquals(Arrays.asList("success"), answers);
        assertEquals("com.example.store", launched(activity));
    }

    @Test
    public void storeJumpPrefersTheBrandsStoreThenAnyStore() throws Exception {
        // The brand is set before start. With no store installed, the first jump launches nothing
        // and answers the failure text.
        ShadowBuild.setBrand("oppo");
        ExampleActivity activity = start();
        CallAnotherApp callAnotherApp = CallAnotherApp.getInstance(activity);
        WHSdk.checkAppAndOpen(activity, answers::add);
        assertNull(launched(activity));
        install("com.huawei.appmarket", true);
        // GetAppList is called again after each install so that the shared instance sees the newly
        // added store.
        callAnotherApp.GetAppList(activity);
        WHSdk.checkAppAndOpen(activity, answers::add);
        assertEquals("com.huawei.appmarket", launched(activity));
        install("com.oppo.market", true);
        callAnotherApp.GetAppList(activity);
        WHSdk.checkAppAndOpen(activity, answers::add);
        // Once both stores are present, the store matching the oppo brand is chosen over the other
        // one.
        assertEquals("com.oppo.market", launched(activity));
        assertEquals(Arrays.asList("filed&No available store found", "success", "success"), answers);
    }

    @Test
    public void appChecksAnswerTheGameAndLaunch() throws Exception {
        install("com.example.game", false);
        ExampleActivity activity = start();
        CallAnotherApp callAnotherApp = CallAnotherApp.getInstance(activity);
        // The activity is set before the checks. Their results appear as the UnityPlayer call
        // strings asserted below, in call order.
        callAnotherApp.SetActivity(activity);
        callAnotherApp.checkAppExistToUnity(activity, "com.example.game");
        callAnotherApp.checkAppExistToUnity(activity, "com.example.missing");
        callAnotherApp.checkAppExistToUnityOnlyOne(activity, "com.example.game");
        assertEquals(Arrays.asList("WHSdk.AndroidCallUnity(true)", "WHSdk.AndroidCallUnity(false)",
                "WHSdk.AndroidCallUnityToCheckOnlyOne(true)"), logs("UnityPlayer"));
        // DoActiveApp starts the named package's launcher activity through the given activity.
        callAnotherApp.DoActiveApp(activity, "com.example.game");
        assertEquals("com.example.game", launched(activity));
    }

    @Test
    public void storedFlagsKeepTheirValue() {
        // The default true is returned until a value is stored. After false is stored, that value
        // is returned in place of the default.
        assertTrue(SPUtils.getBoolean(app, SPUtils.KEY_PRIVACY, true));
        SPUtils.putBoolean(app, SPUtils.KEY_PRIVACY, false);
        assertFalse(SPUtils.getBoolean(app, SPUtils.KEY_PRIVACY, true));
    }
}
