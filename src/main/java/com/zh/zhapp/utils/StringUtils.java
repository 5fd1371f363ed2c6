/*
 * Null-or-empty check for strings; a string of only spaces counts as non-empty.
 */
package com.zh.zhapp.utils;

public class StringUtils {

	/** null或""为空 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
