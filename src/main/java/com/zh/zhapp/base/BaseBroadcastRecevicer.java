/*
 * Receiver base that declares initView, initData and initEvent hooks for subclasses; its onReceive
 * is empty and calls none of them, so a subclass has to override onReceive and invoke the hooks
 * itself.
 */
package com.zh.zhapp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/****
 * 基础Bradcast基础类
 *
 */
public abstract class BaseBroadcastRecevicer extends BroadcastReceiver {

	/****
	 * 针对广播所作的一些初始化操作，首先调用该方法，该方法里面不可以涉及到耗时操作
	 */
	public abstract void initView();

	/*****
	 * 数据的初始化方法，执行操作时，执行一些需要耗时的或者其他的操作
	 */
	public abstract void initData();

	/****
	 * 最后调用该方法，一般用于广播处理完毕，执行一些事件监听方面的操作，例如广播的onReceive 已经处理Activity返回时销毁广播接受的操作
	 */
	public abstract void initEvent();

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
