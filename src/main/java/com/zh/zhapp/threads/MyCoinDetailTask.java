/*
 * Fetches a page of point details for a user. The constructor stores the user id and the int page,
 * size and type, toNet passes them to DataGetForNet.queryPointDetails and returns the reply
 * string, and each callback is relayed to the DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class MyCoinDetailTask extends BaseAsyncTask {
    DataInterface dataInterface;
    private String userId;
    /**
     * Page, size and type are stored as given with no range checks, so zero or negative values
     * reach queryPointDetails unchanged.
     */
    private int page;
    private int size;
    private int type;


    public MyCoinDetailTask(String userId, int page, int size, int type) {
        this.userId = userId;
        this.page = page;
        this.size = size;
        this.type = type;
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
        String res = DataGetForNet.queryPointDetails(userId, page, size, type);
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
