/*
 * Keeps one shared PopupWindow: getInstance stores the latest Activity statically, and
 * getNewPopWindow dismisses any earlier window before building a focusable popup around the given
 * view that closes on outside touches. Its size comes from width and height as they stand when it
 * is created, so setPopWidthAdHeight must be called first. Every dismissal calls Properties.unbun,
 * then any OnDismiss set through setOnDismissListener.
 */
package com.zh.zhapp.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 弹框工具类 */
public class BasePopUtil {

	PopupWindow mPopupWindow;

	public static BasePopUtil mInstance = null;

	static Activity context;

	/**
	 * Each call overwrites the static activity, even when the existing instance is returned, so
	 * the dismiss handler uses whichever activity asked last.
	 */
	public static BasePopUtil getInstance(Activity ac) {
		BasePopUtil.context = ac;
		if (mInstance == null)
			mInstance = new BasePopUtil();
		return mInstance;
	}

	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	public void setmPopupWindow(PopupWindow mPopupWindow) {
		this.mPopupWindow = mPopupWindow;
	}

	public PopupWindow getNewPopWindow(View showPopVew) {
		if (mPopupWindow != null) {
			// Dismissing here fires the old window's listener, so Properties.unbun and the
			// OnDismiss callback also run for a popup that is being replaced.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			mPopupWindow = null;
		}
		mPopupWindow = new PopupWindow();
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setContentView(showPopVew);
		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(height);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
                Properties.unbun(context);
				if (onDismiss!=null) {
					onDismiss.dismiss();
				}
			}
		});
		return mPopupWindow;
	}
	
	/**
	 * Unless setPopWidthAdHeight is called the popup fills its parent in both directions.
	 */
	int width = ViewGroup.LayoutParams.MATCH_PARENT;
	int height = ViewGroup.LayoutParams.MATCH_PARENT;

	public void setPopWidthAdHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**popodismiss监听*/
	public interface OnDismiss{
		public void dismiss();
	}
	OnDismiss onDismiss;
	public void setOnDismissListener (OnDismiss onDismiss){
		this.onDismiss=onDismiss;
	}
}
