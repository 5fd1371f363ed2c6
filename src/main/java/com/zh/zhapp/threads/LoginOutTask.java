/*
 * Logs out the user identified by id. toNet passes the id to DataGetForNet.loginOut and returns
 * the reply string, and every callback is relayed to the DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class LoginOutTask extends BaseAsyncTask {
	DataInterface dataInterface;
	String id;


	public LoginOutTask(String id) {
		this.id = id;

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
		String res=DataGetForNet.loginOut(id);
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
