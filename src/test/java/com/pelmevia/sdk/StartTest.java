/*
 * Checks start-up. init reads the channel from meta-data and logs the ad and analytics
 * initialisation. Starting the activity logs in and starts anti-addiction. The strategy named in
 * the settings serves its channel. The phone-state permission is requested only when it has not
 * been granted.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.example.ExampleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends SdkTestBase {
    @Test
    public void initReadsChannelAndStartsAdsAndAnalytics() {
        // No activity is started here; everything checked comes from init having already run.
        assertEquals("4399", WHSdk.getChannel());
        assertTrue(logs("GDTAdSdk").contains("init: example_ad_app"));
        assertTrue(logs("UMConfigure").contains("init: example_umeng_key 4399 1"));
    }

    @Test
    public void activityStartLogsInAsGuestAndStartsAntiAddiction() {
        start();
        // The guest login shows its toast during start, and it is the latest toast once the
        // activity is up.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("YSDKApi").contains("setAntiAddictGameStart"));
    }

    @Test
    public void strategyNamedInSettingsServesTheChannel() {
        ExampleActivity activity = start();
        assertEquals("应用宝", AdHelper.getInstance(activity).getSDKChannel());
        assertTrue(AdHelper.getInstance(activity).isHasAd());
    }

    @Test
    public void permissionsAnswerAndPhoneStateIsRequested() {
        ExampleActivity activity = start();
        assertTrue(WHSdk.checkPermissions(activity));
        // Request code 1 gives NONE, the only value PermissionsCheck has.
        assertEquals(PermissionsCheck.NONE, WHSdk.onRequestPermissionsResult(activity, 1));
        WHSdk.readPhoneState(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The phone-state request uses request code 1 and puts READ_PHONE_STATE first.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    @Test
    public void grantedPhoneStateIsNotRequestedAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ExampleActivity activity = start();
        WHSdk.readPhoneState(activity);
        // Once the permission is granted, readPhoneState makes no request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
