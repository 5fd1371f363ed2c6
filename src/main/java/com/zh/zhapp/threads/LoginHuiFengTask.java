/*
 * Runs the HuiFeng login request for one id. The constructor stores the id, toNet sends it through
 * DataGetForNet.loginHuifeng and returns the reply string, and each callback forwards to the
 * DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class LoginHuiFengTask extends BaseAsyncTask {
    DataInterface dataInterface;
    String id;


    public LoginHuiFengTask(String id) {
        this.id = id;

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
        String res = DataGetForNet.loginHuifeng(id);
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
