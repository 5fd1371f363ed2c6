/*
 * Service base whose onBind returns null, so clients cannot bind to it; the three init hooks are
 * only declared, and nothing here calls them.
 */
package com.zh.zhapp.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/****
 * 服务的基础类
 *
 */
public abstract class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public BaseService() {
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initEvent();

}
