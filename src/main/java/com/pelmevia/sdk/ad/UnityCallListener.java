package com.pelmevia.sdk.ad;

/**
 * Receives the "Category$Event" strings that AdHelper builds from the strategy callbacks.
 */
public interface UnityCallListener {
    void callback(String msg);
}
