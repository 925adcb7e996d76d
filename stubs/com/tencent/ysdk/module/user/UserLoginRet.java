// Stand-in for YSDK (a sign-in and anti-addiction service, not served by any registry).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String accessToken;
    public String payToken;
    public int loginType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", loginType=" + loginType + "}";
    }
}
