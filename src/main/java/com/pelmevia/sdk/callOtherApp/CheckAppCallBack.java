package com.pelmevia.sdk.callOtherApp;

/**
 * Receives "success" when a store was launched, else "filed&" and the reason.
 */
public interface CheckAppCallBack {
    void callBack(String paramString);
}
