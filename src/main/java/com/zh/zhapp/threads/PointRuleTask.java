/*
 * Queries point rules one page at a time through DataGetForNet.queryPointRule and passes each
 * callback method straight to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class PointRuleTask extends BaseAsyncTask {

	DataInterface dataInterface;
	/**
	 * page and rows stay strings and reach queryPointRule as given, for example "1" and "10"; no
	 * parsing or range check happens here.
	 */
	String page;
	String rows;

	public PointRuleTask(String page, String rows) {
		this.page=page;
		this.rows=rows;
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
		String res = DataGetForNet.queryPointRule(page, rows);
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
