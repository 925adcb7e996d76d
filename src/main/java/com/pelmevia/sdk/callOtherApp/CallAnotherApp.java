/*
 * Bridges a Unity game to other installed Android apps, mainly the device's app store. GetAppList
 * must run before checkAppAndOpen: it fills currAppStores with packages that handle market links
 * and maps Build.BRAND to a preferred store in currAppStore, or "None". checkAppAndOpen then
 * launches the preferred store if it is installed and launchable, otherwise the first launchable
 * entry of currAppStores, and reports through CheckAppCallBack. Existence checks for single
 * packages answer Unity with "true" or "false" through UnitySendMessage to the WHSdk object.
 */
package com.pelmevia.sdk.callOtherApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class CallAnotherApp {
	String TAG = "测试";

	public String currBrandName = "";
	public String[] currAppStores = null;
	public String currAppStore = "";

	private static CallAnotherApp mInstance;

	private Activity _unityActivity;

	/**
	 * Lazily creates the single shared instance under a class lock; the context passed on later
	 * calls has no effect.
	 */
	public static CallAnotherApp getInstance(Context context) {
		synchronized (CallAnotherApp.class) {
			if (mInstance == null) {
				mInstance = new CallAnotherApp(context);
			}
		}
		return mInstance;
	}

	private CallAnotherApp(Context context) {

	}

	/**
	 * 设置Unity的Activity
	 */
	public void SetActivity(Activity unityActivity) {
		this._unityActivity = unityActivity;
	}

	Activity getActivity() {
		return _unityActivity;
	}

	/**
	 * 检测单独应用是否存在并反馈
	 */
	public void checkAppExistToUnityOnlyOne(Activity mActivity,String packageName){
		// Answers through the AndroidCallUnityToCheckOnlyOne Unity method, while
		// checkAppExistToUnity answers through AndroidCallUnity.
		if(checkAppExist(mActivity,packageName)){
			AndroidCallUnityToCheckOnlyOne("true");
		}else{
			AndroidCallUnityToCheckOnlyOne("false");
		}
	}

	/**
	 * 启动指定包名的应用
	 */
	public void DoActiveApp(Activity mActivity, String packageName) {
		PackageManager pm = mActivity.getPackageManager();
		// 获取到包的信息
		if (checkAppExist(mActivity, packageName)) {
			// checkAppExist has already confirmed that a launch intent exists, so the intent
			// passed here is non-null.
			mActivity.startActivity(pm.getLaunchIntentForPackage(packageName));
		}
	}

	/**
	 * 检测是否存在应用并反馈
	 */
	public void checkAppExistToUnity(Activity mActivity,String packageName){
		if(checkAppExist(mActivity,packageName)){
				AndroidCallUnity("true");
			}else{
				AndroidCallUnity("false");
			}
	}

	/**
	 * 检测并打开应用处理
	 */
	public void checkAppAndOpen(Activity mActivity,CheckAppCallBack back){
		Log.d(TAG, "checkAppAndOpen: "+currAppStore);
		// Requires GetAppList first, since currAppStores stays null until then. With "None" (an
		// unrecognised brand), the first launchable package in query order is opened.
		if(currAppStore.equals("None")){
			for (int i = 0; i < currAppStores.length; i++) {
				String pkgName = currAppStores[i];
				if (checkAppExist(mActivity, pkgName)) {
					// The callback reports success before the store is launched.
					back.callBack("success");
					DoActiveApp(mActivity, pkgName);
					return;

				}
			}

			back.callBack("filed&No available store found");
		}else{
			// A brand store that is missing or has no launch intent falls back to the same scan as
			// the None case.
			if(!checkAppExist(mActivity, currAppStore)){
				for (int i = 0; i < currAppStores.length; i++) {
					String pkgName = currAppStores[i];
					if (checkAppExist(mActivity, pkgName)) {
						back.callBack("success");
						DoActiveApp(mActivity, pkgName);
						return;

					}
				}

				back.callBack("filed&No available store found");
			}else{
				back.callBack("success");
				DoActiveApp(mActivity,currAppStore);
			}
		}


	}

	/**
	 * 返回应用存在结果（已安装且可启动）
	 */
	private boolean checkAppExist(Activity mActivity,String packageName){
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which leaves
			// packageInfo null and the result false.
			packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
				// An installed package with no launcher activity counts as absent.
				if (intent == null) {
					packageInfo = null;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageInfo != null;
	}

	/**
	 * 获取应用列表
	 */
	public void GetAppList(Activity mActivity) {
		ArrayList<String> pkgs = getInstalledMarketPkgs(mActivity.getApplicationContext());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pkgs.size(); i++)
		{
			sb.append(pkgs.get(i)).append(",");
		}
		currBrandName = getDeviceBrand();
		// Joining with commas and then splitting drops the trailing empty entry, so [a, b] becomes
		// "a,b," and then [a, b] again. An empty list gives "", which splits to one empty string,
		// so the logged count is 1.
		currAppStores = sb.toString().split(",");

		Log.d(TAG, String.format("手机厂商:"+currBrandName+"&应用商店:"+currAppStores.length));
		GetAppStoreNameByBrandName();
	}

	/**
	 * 根据手机品牌确定对应的应用商店包名，无法识别时为None
	 */
	private void GetAppStoreNameByBrandName() {
		// Matching on Build.BRAND ignores case, so "Xiaomi" becomes "XIAOMI" and selects
		// com.xiaomi.market; brands not listed get "None".
		switch (currBrandName.toUpperCase()) {
			case "OPPO":
				currAppStore = "com.oppo.market";
				break;
			case "SAMSUNG":
				currAppStore = "com.sec.android.app.samsungapps";
				break;
			case "VIVO":
				currAppStore = "com.bbk.appstore";
				break;

			case "HUAWEI":
			case "NOVA":
				currAppStore = "com.huawei.appmarket";
				break;

			case "XIAOMI":
			case "HONGMI":
				currAppStore = "com.xiaomi.market";
				break;

			case "MEIZU":
				currAppStore = "com.meizu.mstore";
				break;

			case "LENOVO":
				currAppStore = "com.lenovo.leos.appstore";
				break;

			default:
				currAppStore = "None";
				break;
		}

	}

	/**
	 * 获取手机品牌
	 */
	public String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取手机安装的商店列表
	 */
	public ArrayList<String> getInstalledMarketPkgs(Context context) {
		ArrayList<String> pkgs = new ArrayList<String>();
		if (context == null) {
			return pkgs;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Any activity that resolves a market details link is treated as an app store.
		intent.setData(Uri.parse("market://details?id="));
		PackageManager pManager = context.getPackageManager();
		List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0) {
			return pkgs;
		}
		int size = infos.size();
		// Entries whose package name can't be read or is empty are skipped.
		for (int i = 0; i < size; i++) {
			String pkgName = "";
			try {
				ResolveInfo info = infos.get(i);
				pkgName = info.activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(pkgName)) {
				pkgs.add(pkgName);
			}
		}

		return pkgs;
	}

	public void AndroidCallUnity(String result)
	{
		// UnitySendMessage targets the GameObject named WHSdk and calls its method of the given
		// name with result as the argument.
		UnityPlayer.UnitySendMessage("WHSdk", "AndroidCallUnity", result);
	}

	public void AndroidCallUnityToCheckOnlyOne(String result)
	{
		UnityPlayer.UnitySendMessage("WHSdk", "AndroidCallUnityToCheckOnlyOne", result);
	}
}
