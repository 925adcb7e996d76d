/*
 * Receives the exit result from AdStrategy.exitGame, via AdHelper.exitGames.
 */
package com.pelmevia.sdk.ad;

public interface ExitGameCallBack {
    void onExit(int params);
    void exitMode(String flag);
}
