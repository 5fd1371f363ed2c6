/*
 * Submits an exchange order through DataGetForNet.order_to with six string values, user, bonus
 * points, exchange count, commodity id, address id and remark, and forwards each callback method
 * unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class SubmitOrderTask extends BaseAsyncTask {

	DataInterface dataInterface;
	String userId;
	/**
	 * These six strings go to order_to in exactly the order the constructor takes them; none is
	 * parsed, so a non-numeric count or points value reaches the request unchanged.
	 */
	String bonusPoints;
	String exchangeCount;
	String exchangeCommodity_id;
	String orderAddressId;
	String receptionRemark;

	public SubmitOrderTask(String userId, String bonusPoints,
			String exchangeCount, String exchangeCommodity_id,
			String orderAddressId, String receptionRemark) {
		this.userId = userId;
		this.bonusPoints = bonusPoints;
		this.exchangeCount = exchangeCount;
		this.exchangeCommodity_id = exchangeCommodity_id;
		this.orderAddressId = orderAddressId;
		this.receptionRemark = receptionRemark;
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
		String res = DataGetForNet.order_to(userId, bonusPoints, exchangeCount,
				exchangeCommodity_id, orderAddressId, receptionRemark);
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
