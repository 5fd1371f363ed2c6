/*
 * Calls DataGetForNet.redpacketSwapping with one purId and forwards each callback method,
 * arguments unchanged, to a single DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class RedPacketSwappingTask extends BaseAsyncTask {

	/**
	 * Null until setOnDataListener runs; any callback before then throws NullPointerException
	 * because no method checks it.
	 */
	DataInterface dataInterface;
	String purId;

	public RedPacketSwappingTask(String purId) {
		this.purId = purId;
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
		// purId is fixed at construction, so each call sends the same value, and the response
		// string is returned as is.
		String res = DataGetForNet.redpacketSwapping(purId);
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
