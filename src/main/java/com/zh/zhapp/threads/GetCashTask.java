/*
 * Submits a cash request for a user as a BaseAsyncTask. The four constructor arguments are kept as
 * given and passed in the same order to DataGetForNet.getCashMoney in toNet, whose reply string is
 * returned. All result and progress callbacks are delegated one-to-one to the DataInterface set
 * through setOnDataListener, which must be registered first.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class GetCashTask extends BaseAsyncTask {
    DataInterface dataInterface;
    String userId;
    /**
     * Kept as a string and passed on without parsing or range checks, so formatting the amount is
     * the caller's job.
     */
    String amount;
    String returnUrl;
    String cashType;

    public GetCashTask(String userId, String amount, String returnUrl, String cashType) {
        this.userId = userId;
        this.amount = amount;
        this.returnUrl = returnUrl;
        this.cashType = cashType;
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
        String res = DataGetForNet.getCashMoney(userId, amount, returnUrl, cashType);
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
