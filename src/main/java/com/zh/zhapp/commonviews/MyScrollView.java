package com.zh.zhapp.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 滚动到保存的位置
	 */
	public void scrollToChangeXY(int x, int y) {
		scrollTo(x, y);
	}
}
