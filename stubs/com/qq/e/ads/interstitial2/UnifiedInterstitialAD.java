// Stand-in for Tencent's interstitial ad (an ad service, not served by any registry): a load
// succeeds once GDTAdSdk.init ran and the position id is set, and a show plays the callback
// sequence. Callbacks arrive on the main looper, as the real SDK delivers them.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mValid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> {
            if (GDTAdSdk.appId() == null || TextUtils.isEmpty(mPosId)) {
                mListener.onNoAD(new AdError(5004, "no ad: sdk not initialised or empty position id"));
                return;
            }
            mValid = true;
            mListener.onADReceive();
        });
    }

    public boolean isValid() {
        return mValid;
    }

    public void show() {
        mValid = false;
        mHandler.post(() -> {
            mListener.onADOpened();
            mListener.onADExposure();
            mListener.onADClosed();
        });
    }
}
