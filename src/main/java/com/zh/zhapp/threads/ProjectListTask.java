/*
 * Requests a page of projects from DataGetForNet.projectList filtered by rate, period and full,
 * and forwards each callback method with its arguments unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class ProjectListTask extends BaseAsyncTask {

	DataInterface dataInterface;
	/**
	 * Unlike the string filters below, the paging values are ints and go to projectList without
	 * conversion, for example page 1 with size 10.
	 */
	int pageNumber;
	int pageSize;
	String rate;
	String period;
	String full;
	
	public ProjectListTask(int pageNumber,int pageSize,String rate,String period,String full) {
		this.pageNumber=pageNumber;
		this.pageSize=pageSize;
		this.rate=rate;
		this.period=period;
		this.full=full;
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
		String res = DataGetForNet.projectList(pageNumber, pageSize, rate, period, full);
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
