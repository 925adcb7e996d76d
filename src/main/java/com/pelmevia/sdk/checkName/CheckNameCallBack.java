/*
 * Receives CheckName's verdict, the string "true" or "false", once per check.
 */
package com.pelmevia.sdk.checkName;

public interface CheckNameCallBack {
    void callBack(String paramString);
}
