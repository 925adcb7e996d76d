package com.pelmevia.sdk.ad;

/**
 * Interstitial events reported by an AdStrategy.
 */
public interface OnInterstitialCallback {
    void onAdFail(int code, String error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdLoadSuccess();

    void onAdCancel();

    void onAdVideoPlayComplete();
}
