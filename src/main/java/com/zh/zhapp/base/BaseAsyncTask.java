/*
 * Runs one network request off the main thread and sorts the reply. startIn runs before the work
 * and toNet fetches a string in the background. Back on the main thread, res always receives the
 * raw string and the success flag before one of reSuccess, resFailed or resToNetFailed is called.
 * The background step counts as a success only when the string is non-empty and parses as a JSON
 * object.
 */
package com.zh.zhapp.base;

import android.os.AsyncTask;

import com.zh.zhapp.interfaces.DataInterface;

import org.json.JSONObject;

public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Boolean> {

	public BaseAsyncTask() {

	}

	/****
	 * 访问网络操作
	 */

	public abstract String toNet();

	/*****
	 * 执行网络访问操作时做的操作
	 */
	public abstract void startIn();

	/****
	 * 数据访问结束时，执行的操作
	 * 
	 */

	public abstract void res(String res, boolean isSuccess);

	/***
	 * 数据接口返回成功，则执行该方法
	 * 
	 * @param res
	 */
	public abstract void reSuccess(JSONObject res);

	/***
	 * 数据接口返回失败，则执行该方法
	 * 
	 */

	public abstract void resFailed(int code, String msg, boolean isSuccess);

	public abstract void resToNetFailed();

	/******
	 * 设置监听
	 * 
	 * @param d
	 */

	public abstract void setOnDataListener(DataInterface d);

	String res;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startIn();
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		res = toNet();

		JSONObject object = null;

		try {
			// A null string makes the constructor throw; the catch leaves object null, so the
			// result is false.
			object = new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (res != null && !res.equals("") && object != null) ? true
				: false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		res(res, result);

		JSONObject object = null;
		try {
			object = new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (object != null) {

				// optInt gives 0 when the key is missing, so a reply like {} counts as success,
				// while {"resultStatus":3,"msg":"x"} goes to resFailed(3, "x", true).
				int statusCode = object.optInt("resultStatus");
				String msg = object.optString("msg");
				if (statusCode == 0) {
					reSuccess(object);
				} else {
					resFailed(statusCode, msg, result);
				}
			} else {
				resToNetFailed();
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Any exception thrown by the subclass callbacks above also ends up here, reported as
			// code -1.
			resFailed(-1, "数据异常", result);

		}
	}

}
