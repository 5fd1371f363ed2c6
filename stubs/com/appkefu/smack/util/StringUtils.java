// Stand-in for the AppKefu chat SDK's XMPP helpers: no package of it is served; parseName gives the part before '@'.
package com.appkefu.smack.util;

public class StringUtils {
	public static String parseName(String s) {
		return s == null ? null : s.substring(0, Math.max(0, s.indexOf('@')));
	}
}
