/*
 * Requests one page of commodity orders for an id through
 * DataGetForNet.queryProductCommodityOrderList and forwards each callback method unchanged to one
 * DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class QueryProductCommodityOrderListTask extends BaseAsyncTask {

	DataInterface dataInterface;
	/**
	 * All three values are strings passed in the order id, pageNumber, pageSize; the task does no
	 * paging arithmetic itself.
	 */
	String id;
	String pageNumber;
	String pageSize;

	public QueryProductCommodityOrderListTask(String id, String pageNumber,
			String pageSize) {
		this.id = id;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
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
		String res = DataGetForNet.queryProductCommodityOrderList(id,
				pageNumber, pageSize);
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
