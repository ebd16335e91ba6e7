/*
 * Shows the given text as a short toast using the supplied context.
 */
package com.telvelio.telvelio_android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {	
	public static void show(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
}
