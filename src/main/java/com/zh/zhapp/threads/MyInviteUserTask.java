/*
 * Calls DataGetForNet.MyInviteUser for one user id and forwards each callback method, with its
 * arguments unchanged, to a single DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class MyInviteUserTask extends BaseAsyncTask {

	/**
	 * Assigned only in setOnDataListener; every forwarding method dereferences it, so a callback
	 * arriving before a listener is set throws NullPointerException.
	 */
	DataInterface dataInterface;
	private String userId;

	public MyInviteUserTask(String userId) {
		this.userId=userId;
	}

	@Override
	public void startIn() {
		dataInterface.startIn();
	}

	@Override
	public void res(String res, boolean result) {
		dataInterface.res(res, result);
	}

	@Override
	public String toNet() {
		String res = DataGetForNet.MyInviteUser(userId);
		return res;
	}

	@Override
	public void setOnDataListener(DataInterface dataInterface) {
		this.dataInterface = dataInterface;
	}

	@Override
	public void resFailed(int error_id, String msg, boolean result) {
		dataInterface.resFailed(error_id, msg, result);
	}

	@Override
	public void reSuccess(JSONObject result) {
		dataInterface.reSuccess(result);
	}

	@Override
	public void resToNetFailed() {
		dataInterface.resToNetFailed();
	}
}
