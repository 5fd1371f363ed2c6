/*
 * Queries a user's product orders page by page through DataGetForNet.queryProductOrder and
 * forwards each callback method unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class QueryOrderTask extends BaseAsyncTask {

	DataInterface dataInterface;
	private String userid;
	/**
	 * Paging values kept as ints and passed without conversion, user id first, then number, then
	 * size.
	 */
	private int number, size;

	public QueryOrderTask(String userId, int Number, int Size) {
		// The capitalised constructor parameters differ from the fields only in case, so plain
		// assignment works without this.
		userid = userId;
		number = Number;
		size = Size;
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
		String res = DataGetForNet.queryProductOrder(userid, number, size);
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
