/*
 * Holds the static state and helpers behind YSDK startup, guest login, toasts and anti-addiction
 * dialogs. InitSDK must run first. It keeps the Activity strongly in mactivity and weakly in
 * sActivityRef, initializes YSDK, and registers one YSDKCallback that calls back into the helpers
 * here. Toasts use mactivity and executeInstruction's dialogs use sActivityRef, so both must be
 * set before any notification arrives. mAntiAddictExecuteState allows only one anti-addiction
 * dialog at a time and is cleared when that dialog's button is pressed.
 */
package com.pelmevia.sdk.ad.tentent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import java.lang.ref.WeakReference;

public class YSDKDeAddicited {

    static String TAG = "YSDKDeAddicited";
    /**
     * True while an anti-addiction dialog is showing. It is set before the dialog is built and
     * cleared only in the dialogs' button handlers.
     */
    public static boolean mAntiAddictExecuteState = false;
    public static Activity mactivity;
    public static WeakReference<Activity> sActivityRef;// 弱引用持有当前Activity
    /**
     * YSDKApi.init comes before the listener setters, and the listeners are set before login is
     * ever called, so the login result has somewhere to go.
     */
    static public void InitSDK(Activity activity) {

        mactivity = activity;
        YSDKApi.init(true);
        Log.d(TAG, "InitSDK: YSDKApi.init");
        YSDKCallback callback = new YSDKCallback();
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);

        YSDKApi.setAntiAddictListener(callback);
        YSDKApi.setAntiRegisterWindowCloseListener(callback);
        String q16 = YSDKApi.getQImei();  // 获取qimei16
        String q36 = YSDKApi.getQImei36();  // 获取qimei36
        Log.d(TAG, "q16 = " + q16 + " , q36 = " + q36);
        YSDKApi.setAntiAddictLogEnable(false);
        sActivityRef = new WeakReference<>(mactivity);
    }

    /**
     * Always logs in as a guest. It is called from GDTAdStrategy.init, from
     * YSDKCallback.onWindowClose and from showWindows.
     */
    static public void login(){
        YSDKApi.login( ePlatform.Guest);
        Log.d(TAG, "login: "+ePlatform.Guest );
    }

    static public void userLoginSuc(){

        // mactivity is the toast Context, so this needs InitSDK to have run first.
        Toast.makeText(mactivity, "登录成功", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "登录成功: " );
    }

    static public void userLogin(){
        Log.d(TAG, "登录失败: " );
    }

    static public void showToastTips(String tips) {
        Toast.makeText(mactivity, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called for every failed login flag, and before exiting on an anti-addiction exit
     * instruction.
     */
    static public void userLogout() {
        YSDKApi.logout();
    }

    /**
     * Type 1 shows a tip dialog that the user dismisses with one button. Type 2 shows an exit
     * dialog whose button logs out and ends the process. Other types are ignored. Each dialog
     * shown is reported to YSDK with the current time in milliseconds. While a dialog is open, a
     * new instruction of either type is dropped entirely, with no dialog and no report.
     */
    static public void executeInstruction(AntiAddictRet ret) {
        Log.d(TAG, "executeInstruction: " + ret.type + "  ret.title " + ret.title + "  ret.content " + ret.content);
        switch (ret.type) {
            case 1:// Tip
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    // The dialog is built on the Activity held weakly since InitSDK.
                    AlertDialog.Builder msgDialog = new AlertDialog.Builder(sActivityRef.get());
                    Log.d(TAG, "executeInstruction: " + msgDialog);
                    msgDialog.setTitle(ret.title);
                    msgDialog.setMessage(ret.content);
                    msgDialog.setPositiveButton(
                            "知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    changeExecuteState(false);
                                }
                            });

                    // Not cancelable, so only the button can clear the flag. Back or an outside
                    // touch would otherwise leave mAntiAddictExecuteState true and block every
                    // later instruction.
                    msgDialog.setCancelable(false);
                    msgDialog.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 2:// Exit Game
                Log.d(TAG, "executeInstruction: " + mAntiAddictExecuteState);
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder msgDialog = new AlertDialog.Builder(sActivityRef.get());
                    Log.d(TAG, "executeInstruction: " + msgDialog);
                    msgDialog.setTitle(ret.title);
                    msgDialog.setMessage(ret.content);
                    msgDialog.setPositiveButton(
                            "知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logs out and clears the flag before System.exit ends the
                                    // process.
                                    userLogout();
                                    changeExecuteState(false);
                                    System.exit(0);
                                }
                            });
                    msgDialog.setCancelable(false);
                    msgDialog.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }

                break;

            default:
                break;
        }
    }


    static private void changeExecuteState(boolean executing) {
        mAntiAddictExecuteState = executing;
    }
    /**
     * Shows a prompt the user cannot cancel: one button starts the guest login again and the other
     * kills the process. It uses the Activity passed in, but login still relies on the listeners
     * set up by InitSDK.
     */
    public static void showWindows(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("重要提示");
        builder.setMessage("您必须注册完成实名认证之后才可以继续游戏。");
        builder.setPositiveButton("去注册", (dialog, which) -> {
            login();
        });
        builder.setNegativeButton("退出游戏", (dialog, which) -> {
            dialog.dismiss();
            android.os.Process.killProcess(android.os.Process.myPid()); // 退出游戏
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
