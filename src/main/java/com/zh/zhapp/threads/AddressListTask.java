/*
 * Fetches a user's address list as a BaseAsyncTask: toNet passes the stored userId to
 * DataGetForNet.order_address and returns its text, and the callbacks are relayed one-to-one to
 * the registered DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class AddressListTask extends BaseAsyncTask{

    /**
     * Registered through setOnDataListener; it has to be in place before startIn or any result
     * callback, because none of the forwarders checks for null.
     */
    DataInterface dataInterface;
    String userId;

    public AddressListTask(String userId) {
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
        // The response text is returned as received, without any parsing here.
        String res = DataGetForNet.order_address(userId);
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
