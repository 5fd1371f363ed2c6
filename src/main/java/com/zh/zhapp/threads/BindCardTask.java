/*
 * Wraps a card-binding request for one id as a BaseAsyncTask: toNet returns the text from
 * DataGetForNet.bindBandCard, and all callbacks go straight to the DataInterface supplied through
 * setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class BindCardTask extends BaseAsyncTask{

    /**
     * Stays null until setOnDataListener runs, and that call must come before any callback, since
     * the forwarders use this field without checking it.
     */
    DataInterface dataInterface;
    String id;

    public BindCardTask(String id) {
        this.id = id;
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
        // Returns the raw response text; no parsing happens in this class.
        String res = DataGetForNet.bindBandCard(id);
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
