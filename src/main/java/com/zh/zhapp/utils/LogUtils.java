package com.zh.zhapp.utils;

import android.util.Log;

import com.zh.zhapp.network.ZhAppConfig;

/**
 * 日志，ZhAppConfig.isLogOut()为true时才输出
 */
public class LogUtils {
	static final String TAG = "zhapp";

	public static void i(String msg) {
		if (ZhAppConfig.isLogOut()) Log.i(TAG, msg);
	}

	public static void d(String msg) {
		if (ZhAppConfig.isLogOut()) Log.d(TAG, msg);
	}

	public static void v(String msg) {
		if (ZhAppConfig.isLogOut()) Log.v(TAG, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (ZhAppConfig.isLogOut()) Log.e(tag, msg);
	}
}
