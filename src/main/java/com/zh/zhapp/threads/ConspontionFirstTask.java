/*
 * Sends the applicant details for a consumer-credit product as a BaseAsyncTask: toNet passes the
 * four stored strings to DataGetForNet.conspontionFirst and returns its text, and each callback is
 * forwarded to the DataInterface set through setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class ConspontionFirstTask extends BaseAsyncTask {


    /**
     * Captured once by the constructor and read only by toNet, so each distinct submission needs a
     * new task.
     */
    String applyName, applyMobile, consumerCreditDetail_id, orientType;
    /**
     * Null until setOnDataListener assigns it, so that call must come before any callback fires;
     * none of the forwarders checks for null.
     */
    DataInterface mDataInterface;
    public ConspontionFirstTask(String applyName, String applyMobile, String consumerCreditDetail_id, String orientType){
        this.applyName = applyName;
        this.applyMobile = applyMobile;
        this.consumerCreditDetail_id = consumerCreditDetail_id;
        this.orientType = orientType;
    }

    @Override
    public void startIn() {
        mDataInterface.startIn();
    }

    @Override
    public void res(String res, boolean result) {
        mDataInterface.res(res, result);
    }

    @Override
    public String toNet() {
        // Returns the response text directly, without any parsing in this class.
        return DataGetForNet.conspontionFirst(applyName, applyMobile, consumerCreditDetail_id, orientType);
    }

    @Override
    public void setOnDataListener(DataInterface dataInterface) {
        this.mDataInterface = dataInterface;
    }

    @Override
    public void resFailed(int error_id, String msg, boolean result) {
        mDataInterface.resFailed(error_id, msg, result);
    }

    @Override
    public void reSuccess(JSONObject result) {
        mDataInterface.reSuccess(result);
    }

    @Override
    public void resToNetFailed() {
        mDataInterface.resToNetFailed();
    }
}
