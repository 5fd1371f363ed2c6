/*
 * Eager singleton that runs each AsyncTask on the shared thread pool, so tasks may run in parallel
 * rather than one after another.
 */
package com.zh.zhapp.utils;

import android.os.AsyncTask;

/**
 * 异步任务管理：任务放入线程池执行
 */
public class TaskManger {
	static TaskManger instance = new TaskManger();

	public static TaskManger getInstance() {
		return instance;
	}

	public void putAsyncTask(AsyncTask<Void, ?, ?> task) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
