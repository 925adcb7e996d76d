/*
 * Receives YSDK notifications and turns them into calls on YSDKDeAddicited's static helpers.
 * YSDKDeAddicited.InitSDK registers one instance as the user, crash-report, anti-addiction and
 * registration-window listener. Login results, time limits, login limits and the closing of the
 * real-name window therefore all arrive here. Failed logins lead to logout, and anti-addiction
 * results with ret 0 go to executeInstruction, which shows dialogs. Closing the registration
 * window starts the guest login again, which leads back into OnLoginNotify.
 */
package com.pelmevia.sdk.ad.tentent;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback implements UserListener,
        BuglyListener,
        PayListener,
        AntiAddictListener,
        AntiRegisterWindowCloseListener {

    String TAG = "YSDKCallback";

    // SDK登录回调
    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        Log.d("YSDK_LOGIN", "YSDKCallback#OnLoginNotify>>>" + userLoginRet.toString());
        Log.d(TAG, "called");
        Log.d(TAG, "accessToken received: " + (userLoginRet.getAccessToken() != null));
        Log.d(TAG, "payToken received: " + (userLoginRet.getPayToken() != null));
        Log.d(TAG, "ret.flag" + userLoginRet.flag);
        Log.d(TAG, "ret  statrt "+ userLoginRet.toString() );
        Log.d(TAG, "ret  end   " );
        switch (userLoginRet.flag) {
            case 0:    // 登录成功
                Log.d(TAG, "Succ: " );
                YSDKDeAddicited.userLoginSuc();
                // setAntiAddictGameStart is called after the success toast for every login type
                // except 2.
                if (userLoginRet.getLoginType() != 2) {
                    YSDKApi.setAntiAddictGameStart();
                }
                break;
            case 3000:
                // For 3000 there is neither a logout nor a retry, because userLogin only writes a
                // log line.
                YSDKDeAddicited.userLogin();
                break;
            case 3101:
                Log.d(TAG, "OnLoginNotify:您的账号没有进行实名认证，请实名认证后重试 " );
                YSDKDeAddicited.showToastTips( "您的账号没有进行实名认证，请实名认证后重试");
                YSDKDeAddicited.userLogout();
                break;
            case 3103:
                Log.d(TAG, "Login_NeedRegisterRealName: " );
                YSDKDeAddicited.showToastTips("您的账号没有进行实名认证，请完成实名认证后重试");
                YSDKDeAddicited.userLogout();
                break;
            case 3105:
                Log.d(TAG, "Login_User_Logout: " );
                YSDKDeAddicited.showToastTips("您已退出登录，请重新登录");
                YSDKDeAddicited.userLogout();
                break;
            default:
                YSDKDeAddicited.userLogout();
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        Log.d(TAG, "OnWakeupNotify: " + wakeupRet);
    }

    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
        Log.d(TAG, "OnRelationNotify: " + userRelationRet);
    }

    @Override
    public void OnPayNotify(PayRet ret) {

    }

    /**
     * Supplies no extra crash data: an empty array here, and a null message below.
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        return new byte[0];
    }

    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }


    @Override
    public void onTimeLimitNotify(final AntiAddictRet ret) {
        Log.d(TAG, "时长限制: " + ret);
        // Only results with ret 0 are acted on. No case in the ruleFamily switch returns early, so
        // every ret-0 result reaches executeInstruction whatever its family.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_alltime_noplaytime":

                    break;
                case "xg_work_noplay":

                    break;
                case "xg_work_tip":

                    break;
                case "xg_holiday_noplay":

                    break;
                case "xg_holiday_tip":

                    break;
                case "xg_guset":

                    break;
                default:
                    break;
            }
            YSDKDeAddicited.executeInstruction(ret);
        }
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        Log.d(TAG, "登录限制: " + ret);
        // Handled the same way as onTimeLimitNotify, but for login-limit results.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_alltime_noplaytime":

                    break;
                case "xg_work_noplay":

                    break;
                case "xg_work_tip":

                    break;
                case "xg_holiday_noplay":

                    break;
                case "xg_holiday_tip":

                    break;
                case "xg_guset":

                    break;
                default:
                    break;
            }
            YSDKDeAddicited.executeInstruction(ret);
        }
    }

    @Override
    public void onWindowClose() {
        Log.d(TAG, "关闭实名认证窗口: ");
        // Closing the real-name window starts another guest login, and its outcome comes back to
        // OnLoginNotify.
        YSDKDeAddicited.login();
    }
}
