/*
 * Asks the server about HuiFu status for one user. toNet calls DataGetForNet.isOpenHuiFu with the
 * stored user id and returns the reply string unchanged, leaving its interpretation to the
 * listener. Each callback override delegates directly to the DataInterface registered by
 * setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class IsOpenHuiFuTask extends BaseAsyncTask {
    DataInterface dataInterface;
    private String userId;


    public IsOpenHuiFuTask(String userId) {
        this.userId = userId;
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
        String res = DataGetForNet.isOpenHuiFu(userId);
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
