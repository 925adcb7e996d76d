/*
 * String flags that mark whether the game or the SDK started an exit.
 */
package com.pelmevia.sdk.ad;

public class ExitGameFlag {
    //游戏里面退出时使用
    public static final String gameExit = "gameExit";
    //sdk退出游戏时使用
    public static final String sdkExit = "sdkExit";
}
