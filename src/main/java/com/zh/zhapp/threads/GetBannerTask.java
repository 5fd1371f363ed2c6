/*
 * Loads banner pictures for one BANNER_MODE. The constructor fixes the mode, toNet asks
 * DataGetForNet.queryBannerPicture for that mode and returns the reply string, and each callback
 * relays to the registered DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class GetBannerTask extends BaseAsyncTask {
    DataInterface dataInterface;
    /**
     * Set once in the constructor, so a given task always queries the same banner mode.
     */
    DataGetForNet.BANNER_MODE mode;

    public GetBannerTask(DataGetForNet.BANNER_MODE mode) {
        this.mode = mode;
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
        String res = DataGetForNet.queryBannerPicture(mode);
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
