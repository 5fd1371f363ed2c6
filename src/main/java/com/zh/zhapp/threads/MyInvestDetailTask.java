/*
 * Loads one page of investment detail for a project. toNet calls DataGetForNet.MyInvestsdeatil
 * with the project id, page and size from the constructor and returns the reply string, while the
 * callbacks forward to the DataInterface listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class MyInvestDetailTask extends BaseAsyncTask {
    DataInterface dataInterface;
    /**
     * Keyed by project id, not user id; page and size are stored as given and passed on without
     * checks.
     */
    private String projectId;
    private int page;
    private int size;

    public MyInvestDetailTask(String projectId, int page, int size) {
        this.projectId = projectId;
        this.page = page;
        this.size = size;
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
        String res = DataGetForNet.MyInvestsdeatil(projectId, page, size);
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
