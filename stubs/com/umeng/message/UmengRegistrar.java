// Stand-in for the Umeng push SDK: no package of it is served; there is no registration id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context c) {
		return "";
	}
}
