/*
 * Fetches the investor list for one id. toNet passes the id to DataGetForNet.InvestUserList and
 * returns its reply string, and the five callbacks forward their arguments to the DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class InvestUserListTask extends BaseAsyncTask {
	DataInterface dataInterface;
	/**
	 * Private and set only by the constructor, so one task instance always queries the same id;
	 * another id needs a new task.
	 */
	private String id;



	public InvestUserListTask(String id) {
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
		String res=DataGetForNet.InvestUserList(id);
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
