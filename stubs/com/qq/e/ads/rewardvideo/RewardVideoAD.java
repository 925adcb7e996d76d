// Stand-in for Tencent's reward video ad (an ad service, not served by any registry): no video is
// fetched; a load succeeds once GDTAdSdk.init ran and the position id is set, and a show plays the
// callback sequence. Callbacks arrive on the main looper, as the real SDK delivers them.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mValid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> {
            if (GDTAdSdk.appId() == null || TextUtils.isEmpty(mPosId)) {
                mListener.onError(new AdError(4001, "no ad: sdk not initialised or empty position id"));
                return;
            }
            mValid = true;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public void showAD() {
        mHandler.post(() -> {
            if (!mValid) {
                mListener.onError(new AdError(4014, "ad not loaded or already shown"));
                return;
            }
            mValid = false;
            mListener.onADShow();
            mListener.onADExpose();
            mListener.onReward(new HashMap<>());
            mListener.onVideoComplete();
            mListener.onADClose();
        });
    }
}
