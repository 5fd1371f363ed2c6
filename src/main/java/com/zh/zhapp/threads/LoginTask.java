/*
 * Logs in with mobile, password and IP. The constructor passes the password through
 * Properties.getPasswdForBase64 before storing it, toNet sends all three values to
 * DataGetForNet.login and returns the reply string, and each callback forwards to the
 * DataInterface listener set beforehand.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.utils.Properties;

import org.json.JSONObject;

public class LoginTask extends BaseAsyncTask {
	DataInterface dataInterface;
	String mobile;
	String password;
	String ip;


	public LoginTask(String mobile, String password, String ip) {
		this.mobile = mobile;
		// The raw password is not kept; only the transformed value reaches the login call.
		this.password= Properties.getPasswdForBase64(password);
		this.ip = ip;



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
		String res=DataGetForNet.login(mobile,password,ip);
		return res;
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
