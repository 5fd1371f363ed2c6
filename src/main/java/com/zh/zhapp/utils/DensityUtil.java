package com.zh.zhapp.utils;

import android.content.Context;

/**
 * dp与px换算，屏幕宽高(px)
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisPlayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisPlayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
