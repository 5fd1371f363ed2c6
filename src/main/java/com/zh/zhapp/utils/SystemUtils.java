/*
 * Reports the device's Android API level from Build.VERSION.SDK_INT.
 */
package com.zh.zhapp.utils;

import android.os.Build;

public class SystemUtils {

	/** 系统API版本 */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}
}
