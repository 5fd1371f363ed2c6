// Stand-in for the Umeng update SDK: no package of it is served; a check reports "no update" (1) to the listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean b) {
	}

	public static void setUpdateAutoPopup(boolean b) {
	}

	public static void setUpdateListener(UmengUpdateListener u) {
		listener = u;
	}

	public static void update(Context c) {
		if (listener != null)
			listener.onUpdateReturned(1, null);
	}

	public static void showUpdateDialog(Context c, UpdateResponse r) {
	}
}
