/*
 * Bundles user, project, amount and return URL in the constructor and hands them unchanged, in
 * that order, to DataGetForNet.investProject when toNet runs. The reply string is returned as it
 * is for the base task to process, and the remaining overrides only relay their arguments to the
 * listener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

/**
 * Task that invests an amount in a project for a user. Callbacks go to dataInterface, which must
 * be set first.
 */
public class InvestProjectTask extends BaseAsyncTask {
    DataInterface dataInterface;
    String userId;
    String projectId;
    /**
     * The amount stays a string and is forwarded without parsing, so an empty or malformed value
     * reaches investProject unchanged.
     */
    String Amount;
    String returnUrl;

    public InvestProjectTask(String userId, String projectId, String Amount, String returnUrl) {
        this.userId = userId;
        this.projectId = projectId;
        this.Amount = Amount;
        this.returnUrl = returnUrl;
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
        String res = DataGetForNet.investProject(userId, projectId, Amount, returnUrl);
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
