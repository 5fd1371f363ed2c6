/*
 * Requests one page of products through DataGetForNet.queryProductList with paging, order, type
 * and splitType values as strings, and forwards each callback method unchanged to one
 * DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class ProductListTask extends BaseAsyncTask {

	DataInterface dataInterface;
	/**
	 * All five values are kept as strings and passed in constructor order; swapping pageNumber and
	 * pageSize at the call site changes which page is fetched with no error raised here.
	 */
	String pageNumber;
	String pageSize;
	String order;
	String type;
	String splitType;
	
	public ProductListTask(String pageNumber,String pageSize,String order,String type,String splitType) {
		this.pageNumber=pageNumber;
		this.pageSize=pageSize;
		this.order=order;
		this.type=type;
		this.splitType=splitType;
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
		String res = DataGetForNet.queryProductList(pageNumber, pageSize, order, type, splitType);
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
