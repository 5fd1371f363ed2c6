/*
 * Loads one page of a user's investments. toNet passes the user id, page and size to
 * DataGetForNet.Myinvests and returns the reply string, and every callback relays to the
 * DataInterface set beforehand.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class MyInvestsTask extends BaseAsyncTask {
    DataInterface dataInterface;
    private String userId;
    private int page;
    private int size;


    /**
     * pageNumber and pageSize are stored as page and size without validation, and this class
     * offers no way to change them, so each page needs a new task.
     */
    public MyInvestsTask(String userId, int pageNumber, int pageSize) {
        this.userId = userId;
        page = pageNumber;
        size = pageSize;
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
        String res = DataGetForNet.Myinvests(userId, page, size);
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
