/*
 * Calls DataGetForNet.signInShake with a user id and a type id and forwards each callback method
 * unchanged to one DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class SignInShakeTask extends BaseAsyncTask {

	/**
	 * Assigned by setOnDataListener only; a forwarding call made while it is null throws
	 * NullPointerException.
	 */
	DataInterface dataInterface;
	String userId;
	/**
	 * Passed to signInShake as the second argument, after userId; both stay strings.
	 */
	String typeId;

	public SignInShakeTask(String userId, String typeId) {
		this.userId = userId;
		this.typeId = typeId;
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
		String res = DataGetForNet.signInShake(userId, typeId);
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
