/*
 * Shows the given text as a short toast in the given context.
 */
package com.pelmevia.sdk.update;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
