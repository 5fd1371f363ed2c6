/*
 * Wraps a lookup of one address by id as a BaseAsyncTask: toNet returns the text from
 * DataGetForNet.queryproductOrderAddressByID, and each callback is passed straight through to the
 * DataInterface given to setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class AddressDetailTask extends BaseAsyncTask{

    /**
     * Must be set through setOnDataListener before any callback runs, since each forwarding method
     * below calls it unchecked.
     */
    DataInterface dataInterface;
    String id;

    public AddressDetailTask(String id) {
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
        // The id is captured at construction and never changes, so a new task is needed to query a
        // different address.
        String res = DataGetForNet.queryproductOrderAddressByID(id);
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
