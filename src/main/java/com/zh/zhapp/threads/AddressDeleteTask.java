/*
 * Wraps one address-deletion request as a BaseAsyncTask: toNet gets the response string from
 * DataGetForNet.deleteproductOrderAddress for the stored id, and every callback is forwarded
 * unchanged to the DataInterface registered through setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class AddressDeleteTask extends BaseAsyncTask{

    /**
     * Assigned only by setOnDataListener, which must run before any callback fires, because every
     * forwarding method dereferences this field without a null check.
     */
    DataInterface dataInterface;
    String id;

    public AddressDeleteTask(String id) {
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
        // Returns the response text exactly as received; this class does no parsing of its own.
        String res = DataGetForNet.deleteproductOrderAddress(id);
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
