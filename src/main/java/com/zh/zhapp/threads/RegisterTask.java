/*
 * Registers a phone number through DataGetForNet.registerPhone with mobile, converted password,
 * invitationMobile and captcha, and forwards each callback method unchanged to one DataInterface
 * listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.utils.Properties;

import org.json.JSONObject;

public class RegisterTask extends BaseAsyncTask {

	DataInterface dataInterface;
	String mobile;
	/**
	 * Holds the password after Properties.getPasswdForBase64, not the plain text the caller
	 * passed.
	 */
	String password;
	String invitationMobile;
	String captcha;

	public RegisterTask(String mobile, String password,
			String invitationMobile, String captcha) {
		this.mobile = mobile;
		// Converted once here so toNet sends the stored value directly; applying the conversion
		// again in toNet would send it converted twice.
		this.password = Properties.getPasswdForBase64(password);
		this.invitationMobile = invitationMobile;
		this.captcha = captcha;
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
		String res = DataGetForNet.registerPhone(mobile, password,
				invitationMobile, captcha);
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
