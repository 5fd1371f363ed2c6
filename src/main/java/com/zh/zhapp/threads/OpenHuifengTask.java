/*
 * Calls DataGetForNet.openHuifengAccount with an id and a return URL fixed at construction, and
 * forwards each callback method unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class OpenHuifengTask extends BaseAsyncTask {

	/**
	 * Null until setOnDataListener runs; the forwarding methods dereference it without a check, so
	 * the listener must be set first.
	 */
	DataInterface dataInterface;
	String id;
	String returnUrl;
	
	public OpenHuifengTask(String id,String returnUrl) {
		this.id=id;
		this.returnUrl=returnUrl;
	}
	
	@Override
	public void setOnDataListener(DataInterface dataInterface) {
		this.dataInterface=dataInterface;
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
		// The values go in the order id then returnUrl, and the raw response string is returned
		// unparsed.
		String res = DataGetForNet.openHuifengAccount(id, returnUrl);
		return res;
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
