/*
 * Fetches one page of a user's red packets. The constructor stores the user id, page and rows as
 * strings, toNet passes them to DataGetForNet.userRedpack and returns the reply, and the callbacks
 * relay to the DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class MineRedPacketTask extends BaseAsyncTask {
	DataInterface dataInterface;
	String userId;
	/**
	 * Page and rows stay strings and are not checked, so a caller that wants the next page builds
	 * a new task with a new page value.
	 */
	String page;
	String rows;

	public MineRedPacketTask(String userId, String page, String rows) {
		this.userId = userId;
		this.page = page;
		this.rows = rows;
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
		String res= DataGetForNet.userRedpack(userId,page,rows);
		return res;
	}

	@Override
	public void setOnDataListener(DataInterface dataInterface) {
		this.dataInterface=dataInterface;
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
