/*
 * Decides whether a name contains a forbidden word listed in the forbidden.txt asset, one word per
 * line. Each checkNameIsLegitimate call rereads the asset through initAssets and getString. It
 * then reports "true" on the first substring match and "false" otherwise, via CheckNameCallBack.
 */
package com.pelmevia.sdk.checkName;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.pelmevia.sdk.callOtherApp.CallAnotherApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class CheckName {
	String TAG = "checkNameIsLegitimate";

	private static CheckName mInstance;
	public static CheckName getInstance(Context context) {
		// Locks on CallAnotherApp.class, the same monitor that CallAnotherApp.getInstance uses.
		synchronized (CallAnotherApp.class) {
			if (mInstance == null) {
				mInstance = new CheckName(context);
			}
		}
		return mInstance;
	}

	private CheckName(Context context) {

	}

	/**
	 * 名字合法性判断
	 */
	public void checkNameIsLegitimate(Activity mContext,String needCheckName,CheckNameCallBack back) {
		String[] arrBadWord = initAssets(mContext);

		for (int i = 0; i < arrBadWord.length; i++)  {
			// Matching is a plain, case-sensitive substring test: with lines "foo" and "bar", the
			// name "xfooy" gives "true".
			if (!arrBadWord[i].isEmpty() && needCheckName.contains(arrBadWord[i]))
			{
				back.callBack("true");
				return;

			}
		}
		back.callBack("false");
	}

	public String[] initAssets(Activity mContext) {
		InputStream in = null;
		AssetManager am = mContext.getAssets();
		String[] arrBadWord = new String[0];
		try {
			in = am.open("forbidden.txt");
			String str = getString(in);
			in.close();

			// readLine already dropped any '\r'. A blank line yields an empty entry, which
			// checkNameIsLegitimate skips.
			arrBadWord = str.split("\n");

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Empty if the asset can't be opened.
		return arrBadWord;
	}


	/**
	 * 将流转换成字符串
	 */
	public static String getString(InputStream in) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(in, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				// Each line is followed by "\n", so "a\r\nb" reads as "a\nb\n" and later splits to
				// [a, b], because split drops the trailing empty string.
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
