// Stand-in for the Umeng push SDK: no package of it is served; calls do nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	public static PushAgent getInstance(Context c) {
		return new PushAgent();
	}

	public void onAppStart() {
	}

	public void enable() {
	}
}
