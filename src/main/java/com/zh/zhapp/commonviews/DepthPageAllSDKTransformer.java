package com.zh.zhapp.commonviews;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 纵深翻页效果，用nineoldandroids在所有SDK上生效
 */
public class DepthPageAllSDKTransformer implements BannerViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		if (position <= 0 || position > 1) {
			// 左边的页面正常滑出，离开可见范围的页面隐藏
			ViewHelper.setAlpha(view, position < -1 || position > 1 ? 0 : 1);
			ViewHelper.setTranslationX(view, 0);
			ViewHelper.setScaleX(view, 1);
			ViewHelper.setScaleY(view, 1);
		} else {
			// 右边的页面留在原地，淡入并放大
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			ViewHelper.setAlpha(view, 1 - position);
			ViewHelper.setTranslationX(view, view.getWidth() * -position);
			ViewHelper.setScaleX(view, scale);
			ViewHelper.setScaleY(view, scale);
		}
	}
}
