// Stand-in for the Umeng update SDK: no package of it is served; a check reports "no update" (1) to the listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	static UmengUpdateListener l;

	public static void setUpdateOnlyWifi(boolean b) {
	}

	public static void setUpdateAutoPopup(boolean b) {
	}

	public static void setUpdateListener(UmengUpdateListener u) {
		l = u;
	}

	public static void update(Context c) {
		if (l != null)
			l.onUpdateReturned(1, null);
	}

	public static void showUpdateDialog(Context c, UpdateResponse r) {
	}
}
