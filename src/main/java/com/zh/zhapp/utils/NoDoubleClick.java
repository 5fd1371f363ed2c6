/*
 * Filters repeated taps before passing them to a NoDoubleClickInterface: view clicks and list item
 * clicks go through only when more than CLICK_MIN_TIME (700 ms) has passed since the last accepted
 * one, while radio group changes are always forwarded.
 */
package com.zh.zhapp.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.zh.zhapp.interfaces.NoDoubleClickInterface;

import java.util.Calendar;

/**
 * 防止连续点击事件
 */
public class NoDoubleClick implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	public static final int CLICK_MIN_TIME = 700;
	/**
	 * Shared by onClick and onItemClick, so a view click also blocks an item click within 700 ms
	 * and the other way round; its starting value of 0 lets the first tap through.
	 */
	public long last_time = 0;

	NoDoubleClickInterface clickInterface = null;

	public NoDoubleClick(NoDoubleClickInterface clickInterface) {
		this.clickInterface = clickInterface;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		clickInterface.onNoDoubleCheckClick(group, checkedId);

	}

	@Override
	public void onClick(View v) {

		long cret_time = Calendar.getInstance().getTimeInMillis();
		// 两次点击事件小于规定的时间，那么就不让执行
		if (cret_time - last_time > CLICK_MIN_TIME) {
			last_time = cret_time;
			clickInterface.onNoDoubleClick(v);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 防止连续点击
		long cret_time = Calendar.getInstance().getTimeInMillis();
		// 两次点击事件小于规定的时间，就不让执行
		if (cret_time - last_time > CLICK_MIN_TIME) {
			last_time = cret_time;
			clickInterface.onNoDoubleItemClick(parent, view, position, id);
		}

	}

}
