// Stand-in for the Umeng analytics SDK: no package of it is served; calls do nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean b) {
	}
}
