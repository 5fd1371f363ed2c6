// Stand-in for the AppKefu chat SDK: no package of it is served; calls connect and send nothing. It keeps the
// visitor's nickname and the title of the last chat opened, what a plain chat screen would show.
package com.appkefu.lib.interfaces;

import android.content.Context;

public class KFAPIs {
	public static String nickname, chat;

	public static void visitorLogin(Context c) {
	}

	public static void loginWithUserID(String u, Context c) {
	}

	public static void checkKeFuIsOnlineAsync(String w, Context c) {
	}

	public static void setTagNickname(String n, Context c) {
		nickname = n;
	}

	public static void showFAQ(Context c, String w) {
	}

	public static void startChat(Context c, String w, String t, String m, boolean a, int n, String k, String u,
			boolean b, boolean d, KFCallBack cb) {
		chat = t;
	}

	public static void startECChat(Context c, String w, String t, String m, boolean a, int n, String k, String u,
			boolean b, boolean d, String i, String g, String p, String l, String f, boolean e, KFCallBack cb) {
	}
}
