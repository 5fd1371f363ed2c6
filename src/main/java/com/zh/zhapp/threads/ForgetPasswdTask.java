/*
 * Runs a password reset for a mobile number as a BaseAsyncTask. The constructor stores the mobile
 * and the password after passing it through Properties.getPasswdForBase64. toNet sends both
 * through DataGetForNet.resetPasswd and returns the reply string as it is. Each lifecycle callback
 * is forwarded unchanged to the DataInterface listener, so setOnDataListener must be called before
 * any callback fires.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;
import com.zh.zhapp.utils.Properties;

import org.json.JSONObject;

public class ForgetPasswdTask extends BaseAsyncTask {
    DataInterface dataInterface;
    String mobile;
    String password;
    String res;


    public ForgetPasswdTask(String mobile,String password) {
        this.mobile=mobile;
        // Only the transformed password is kept, so toNet never sees the raw input.
        this.password= Properties.getPasswdForBase64(password);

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
        dataInterface.res(res,result);
    }

    @Override
    public String toNet() {
        String res= DataGetForNet.resetPasswd(mobile,password);
        return res;
    }

    @Override
    public void resFailed(int error_id, String msg, boolean result) {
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
