/*
 * Checks for a newer build of the app. The URL in the WH_UPDATE_URL meta-data is fetched on a new
 * thread, and its JSON body gives versionCode and url. A versionCode above the installed one posts
 * a toast and an ACTION_VIEW intent for url to the main looper. A missing setting, or any network,
 * parse or package failure, is only logged.
 */
package com.pelmevia.sdk.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelmevia.sdk.checkName.CheckName;
import com.pelmevia.sdk.utils.MetaDataUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * Process-wide singleton. WH_UPDATE_URL names a JSON text {"versionCode": N, "url": "..."}; a
 * newer versionCode than the installed one is announced and its url opened.
 */
public class UpdateHelper {
    private static final String TAG = UpdateHelper.class.getSimpleName();
    private static UpdateHelper mInstance;

    private Context mContext;

    public static UpdateHelper getInstance(Context context) {
        // Under the class lock the first caller creates the one instance; any Context passed later
        // is ignored.
        synchronized (UpdateHelper.class) {
            if (mInstance == null) {
                mInstance = new UpdateHelper(context);
            }
        }
        return mInstance;
    }

    private UpdateHelper(Context context) {
        // Holding the application context lets the instance outlive the activity that first asked
        // for it. Starting an activity from this context needs the NEW_TASK flag added below.
        mContext = context.getApplicationContext();
    }

    /**
     * 检查更新：在子线程读取版本信息，有新版本时回到主线程提示并打开下载页
     */
    public void checkUpdate() {
        final String updateUrl = MetaDataUtils.getMetaDataValue(mContext, "WH_UPDATE_URL");
        // Returning here means no thread is started, so the log line is written before the call
        // returns.
        if (updateUrl == null) {
            Log.d(TAG, "checkUpdate: no WH_UPDATE_URL");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(updateUrl).openStream()) {
                    JSONObject json = new JSONObject(CheckName.getString(in));
                    final int versionCode = json.getInt("versionCode");
                    final String url = json.getString("url");
                    int current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    // Equal codes do nothing: with versionCode 1 installed, a served 1 only logs,
                    // while a served 2 goes on to open url.
                    if (versionCode <= current) {
                        Log.d(TAG, "checkUpdate: no newer version than " + current);
                        return;
                    }
                    // The toast and startActivity are posted to the main looper because this code
                    // runs on the worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(mContext, "发现新版本，请更新");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // Any failure here, including a missing JSON key, ends the check after one log
                    // line and nothing is shown.
                    Log.d(TAG, "checkUpdate: " + e);
                }
            }
        }).start();
    }
}
