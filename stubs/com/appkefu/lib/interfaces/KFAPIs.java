// Stand-in for the AppKefu chat SDK: no package of it is served; calls connect, send and show nothing.
package com.appkefu.lib.interfaces;

import android.content.Context;

public class KFAPIs {
	public static void visitorLogin(Context c) {
	}

	public static void loginWithUserID(String u, Context c) {
	}

	public static void checkKeFuIsOnlineAsync(String w, Context c) {
	}

	public static void setTagNickname(String n, Context c) {
	}

	public static void showFAQ(Context c, String w) {
	}

	public static void startChat(Context c, String w, String t, String m, boolean a, int n, String k, String u,
			boolean b, boolean d, KFCallBack cb) {
	}

	public static void startECChat(Context c, String w, String t, String m, boolean a, int n, String k, String u,
			boolean b, boolean d, String i, String g, String p, String l, String f, boolean e, KFCallBack cb) {
	}
}
