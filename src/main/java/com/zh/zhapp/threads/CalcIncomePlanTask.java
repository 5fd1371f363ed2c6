/*
 * Runs an income-plan calculation as a BaseAsyncTask: toNet passes the stored id and projectAmount
 * to DataGetForNet.calcIncomePlan and returns its text, and every callback is forwarded to the
 * registered DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class CalcIncomePlanTask extends BaseAsyncTask{

    /**
     * Set by setOnDataListener, which must be called before the task starts, because the
     * forwarding methods dereference this field without a null check.
     */
    DataInterface dataInterface;
    /**
     * Both values are kept as strings, so the amount reaches calcIncomePlan exactly as the caller
     * typed it, with no numeric check.
     */
    private String id, projectAmount;

    public CalcIncomePlanTask(String id, String projectAmount) {
        this.id = id;
        this.projectAmount = projectAmount;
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
        String res = DataGetForNet.calcIncomePlan(id, projectAmount);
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
