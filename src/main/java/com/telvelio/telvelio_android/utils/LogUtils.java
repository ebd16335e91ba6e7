package com.telvelio.telvelio_android.utils;

import android.util.Log;

/**
 * Every message uses the tag "telvelio", so one filter shows all app logs.
 */
public class LogUtils {
	public static void i(String msg){
		Log.i("telvelio", msg);
	}
	
	public static void d(String msg){
		Log.d("telvelio", msg);
	}
	public static void e(String msg){
		Log.e("telvelio", msg);
	}
}
