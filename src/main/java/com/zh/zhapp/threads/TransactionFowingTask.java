/*
 * Requests transaction flow records for a user through DataGetForNet.transactionFlowing and
 * forwards each callback method unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class TransactionFowingTask extends BaseAsyncTask {

	DataInterface dataInterface;
	private String userId;
	/**
	 * Stored as ints; toNet turns page and size into strings but passes type as an int.
	 */
	private int page;
	private int size;
	private int type;

	public TransactionFowingTask(String userId, int page, int size, int type) {
		this.userId = userId;
		this.page = page;
		this.size = size;
		this.type = type;
	}

	@Override
	public void setOnDataListener(DataInterface dataInterface) {
		this.dataInterface = dataInterface;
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
		// Concatenation with "" gives the decimal string, so page 3 and size 15 become "3" and
		// "15".
		String res = DataGetForNet.transactionFlowing(userId,page+"",size+"",type);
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
