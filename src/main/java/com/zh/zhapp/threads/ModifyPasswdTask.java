/*
 * Changes a user's password. The constructor transforms both the old and the new password with
 * Properties.getPasswdForBase64, toNet sends them with the id to DataGetForNet.modifyPasswd and
 * returns the reply string, and all callbacks forward to the DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.utils.Properties;

import org.json.JSONObject;

public class ModifyPasswdTask extends BaseAsyncTask {
	DataInterface dataInterface;
	String id;
	String oldpasswd;
	String newPasswd;


	public ModifyPasswdTask(String id, String oldpasswd, String newPasswd) {
		this.id = id;

		this.oldpasswd= Properties.getPasswdForBase64(oldpasswd);
		this.newPasswd=Properties.getPasswdForBase64(newPasswd);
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
		// The new password is passed before the old one, the reverse of the constructor's order,
		// so any change to either signature must keep this pairing.
		String res=DataGetForNet.modifyPasswd(id,newPasswd,oldpasswd);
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
