/*
 * Runs the update check end to end against a local HTTP server that serves the version JSON. A
 * versionCode above the installed one must show a toast and start a VIEW intent for the url. An
 * equal versionCode, or a missing WH_UPDATE_URL, must only log. Starting the activity triggers the
 * check, and the tests poll with await because the work runs on a background thread.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmevia.sdk.example.ExampleActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

public class UpdateTest extends SdkTestBase {
    private HttpServer server;

    /** Serves the version JSON on a free port and points WH_UPDATE_URL at it. */
    private void serve(int versionCode) throws Exception {
        byte[] body = ("{\"versionCode\": " + versionCode + ", \"url\": \"http://localhost/game.apk\"}").getBytes("UTF-8");
        // Port 0 makes the system choose a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/update.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        meta("WH_UPDATE_URL", "http://localhost:" + server.getAddress().getPort() + "/update.json");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    @Test
    public void newerVersionIsAnnouncedAndOpened() throws Exception {
        serve(2);
        start();
        // The intent is started from the application context, so the test looks for it on the
        // application's shadow, not the activity's.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/game.apk", intent.getDataString());
        assertTrue(ShadowToast.showedToast("发现新版本，请更新"));
    }

    @Test
    public void sameVersionOrNoSettingOnlyLogs() throws Exception {
        // The log line expects installed version 1, so serving 1 is not newer.
        serve(1);
        ExampleActivity activity = start();
        await(() -> logs("UpdateHelper").contains("checkUpdate: no newer version than 1"));
        assertTrue(logs("UpdateHelper").contains("checkUpdate: no newer version than 1"));
        meta("WH_UPDATE_URL", null);
        // With the setting removed, the check returns before starting a thread, so its log line
        // can be asserted at once.
        WHSdk.checkUpdate(activity);
        assertTrue(logs("UpdateHelper").contains("checkUpdate: no WH_UPDATE_URL"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
