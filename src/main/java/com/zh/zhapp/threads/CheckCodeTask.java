/*
 * Checks a verification code for a mobile number as a BaseAsyncTask: toNet returns the text from
 * DataGetForNet.checkCode, and each callback is relayed unchanged to the DataInterface given to
 * setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class CheckCodeTask extends BaseAsyncTask {

    /**
     * Must be registered before the task runs; every forwarding method calls it with no null
     * check.
     */
    DataInterface dataInterface;
    String mobile, code;

    public CheckCodeTask(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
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
        // The mobile is passed first and the code second, matching the constructor order; both are
        // plain strings, so swapping them would still compile.
        String res = DataGetForNet.checkCode(mobile, code);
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
