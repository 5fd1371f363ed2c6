package com.zh.zhapp.commonviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以缩放的详情WebView
 */
public class MyDetailWebShowZoom extends WebShowView {

	public MyDetailWebShowZoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setDisplayZoomControls(false);
	}
}
