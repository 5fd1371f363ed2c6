/*
 * Requests a code for a mobile number. toNet calls DataGetForNet.getPhoneCode with the stored
 * mobile and returns the reply, and every callback is passed to the DataInterface listener, which
 * has to be set before the task runs.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class GetTokenCode extends BaseAsyncTask {
	DataInterface dataInterface;
	/**
	 * The empty default is always replaced by the constructor argument, which may itself be null.
	 */
	String mobile="";


	public GetTokenCode(String mobile) {
		this.mobile=mobile;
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
		String res=DataGetForNet.getPhoneCode(mobile);
		return res;
	}

	@Override
	public void setOnDataListener(DataInterface dataInterface) {
		this.dataInterface=dataInterface;
	}

	@Override
	public void resFailed(int error_id, String msg,boolean result) {
		dataInterface.resFailed(error_id,msg,result);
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
