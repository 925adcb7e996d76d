package com.pelmevia.sdk.ad;

/**
 * Reward video events reported by an AdStrategy.
 */
public interface OnRewardAdCallback {
    void onReward();

    void onAdFail(int code, String error);

    void onAdClick();

    void onAdLoadStart();

    void onAdShow();

    void onAdClose();

    void onAdCancel();

    void onAdLoadSuccess();

    void onAdVideoPlayComplete();
}
