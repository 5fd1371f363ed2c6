// Stand-in for the Umeng analytics SDK: no package of it is served; calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPause(Context c) {
	}

	public static void onResume(Context c) {
	}

	public static void updateOnlineConfig(Context c) {
	}

	public static void onPageStart(String s) {
	}

	public static void onPageEnd(String s) {
	}

	public static void onKillProcess(Context c) {
	}
}
