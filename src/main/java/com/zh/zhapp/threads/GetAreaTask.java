/*
 * Fetches area data for one area id. toNet passes the id stored by the constructor to
 * DataGetForNet.getItemAddress and returns its reply string, while startIn, res, resFailed,
 * reSuccess and resToNetFailed each hand their arguments straight to the DataInterface listener.
 * The listener field starts null, so setOnDataListener has to run before the task starts or the
 * first callback throws NullPointerException.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class GetAreaTask extends BaseAsyncTask {
    DataInterface dataInterface;
    String areaId;

    public GetAreaTask(String areaId) {
        this.areaId = areaId;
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
        String res = DataGetForNet.getItemAddress(areaId);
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
