// Stand-in for the AppKefu chat SDK: no package of it is served; logs through android.util.Log.
package com.appkefu.lib.utils;

public class KFLog {
	public static void d(String s) {
		android.util.Log.d("KFLog", s);
	}
}
