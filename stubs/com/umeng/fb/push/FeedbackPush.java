// Stand-in for the Umeng feedback SDK: no package of it is served; calls do nothing.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	public static FeedbackPush getInstance(Context c) {
		return new FeedbackPush();
	}

	public void init(Class<?> c, boolean b) {
	}
}
