package com.zh.zhapp.commonviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的ViewPager，由定时器翻页。support-v4 r7 的ViewPager没有页面切换动画，这里滑动时自己变换每一页
 */
public class BannerViewPager extends ViewPager {

	PageTransformer pageTransformer;

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param reverseDrawingOrder 为true时靠左的页面画在上层
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer pageTransformer) {
		this.pageTransformer = pageTransformer;
		setChildrenDrawingOrderEnabled(reverseDrawingOrder);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (pageTransformer != null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				pageTransformer.transformPage(child, (float) (child.getLeft() - getScrollX()) / getWidth());
			}
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// 第i个画的是右边还有i个页面的那一页
		for (int j = 0; j < childCount; j++) {
			int right = 0;
			for (int k = 0; k < childCount; k++) {
				int d = getChildAt(k).getLeft() - getChildAt(j).getLeft();
				if (d > 0 || d == 0 && k > j)
					right++;
			}
			if (right == i)
				return j;
		}
		return i;
	}

	public interface PageTransformer {
		void transformPage(View page, float position);
	}
}
