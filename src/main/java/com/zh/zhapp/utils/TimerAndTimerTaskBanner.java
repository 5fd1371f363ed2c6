/*
 * Pages a carousel by calling Ck.select on the UI thread at a fixed interval, driven by a
 * background java.util.Timer.
 */
package com.zh.zhapp.utils;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播定时器：每隔seconds秒在主线程调用一次Ck.select()翻页，start开始，stop停止
 */
public class TimerAndTimerTaskBanner {
	Activity activity;
	long seconds;
	Ck ck;
	Timer timer;

	public TimerAndTimerTaskBanner(Activity activity, long seconds, Ck ck) {
		this.activity = activity;
		this.seconds = seconds;
		this.ck = ck;
	}

	public void start() {
		// Any earlier timer is cancelled first, so repeated start calls never leave two timers
		// paging.
		stop();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ck.select();
					}
				});
			}
		}, seconds * 1000, seconds * 1000);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			// Nulling makes a second stop a no-op.
			timer = null;
		}
	}

	public static interface Ck {
		public void select();
	}
}
