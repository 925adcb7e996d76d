package com.pelmevia.sdk.ad;

/**
 * Handed in by the game to WHSdk.initActivity; receives every event string.
 */
public interface CallUnity {
    void CallBack(String msg);
}
