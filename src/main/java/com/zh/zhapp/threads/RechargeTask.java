/*
 * Submits a recharge for a user through DataGetForNet.payRechargeMoney with an amount and a return
 * URL, and forwards each callback method unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class RechargeTask extends BaseAsyncTask {

	DataInterface dataInterface;
	String userId;
	/**
	 * Kept as the string the caller supplied; no numeric parsing or validation happens before it
	 * is sent.
	 */
	String amount;
	String returnUrl;
	
	public RechargeTask(String userId,String amount,String returnUrl) {
		this.userId=userId;
		this.amount=amount;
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
		String res = DataGetForNet.payRechargeMoney(userId, amount,returnUrl);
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
