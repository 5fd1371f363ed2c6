package com.zh.zhapp.commonviews;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 替换ViewPager的mScroller，控制翻页的时间
 */
public class MViewPageScroller extends Scroller {

	int mDuring = 250;//翻页时间

	public MViewPageScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuring);
	}

	public void setmDuring(int mDuring) {
		this.mDuring = mDuring;
	}
}
