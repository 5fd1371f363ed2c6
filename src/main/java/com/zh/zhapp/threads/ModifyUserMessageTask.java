/*
 * Updates a user's profile details. The constructor captures the id, birthday, contact fields and
 * a province, city, area and address location, and toNet forwards all nine strings in that same
 * order to DataGetForNet.modifyUserMessage, returning its reply string. The other overrides only
 * pass their arguments on to the DataInterface, which has to be registered with setOnDataListener
 * before the task starts.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class ModifyUserMessageTask extends BaseAsyncTask {
    DataInterface dataInterface;
    String id;
    String birthday;
    String qq;
    String telephone;
    String msn;
    String province;
    String city;
    String area;
    String address;


    public ModifyUserMessageTask(String id, String birthday, String qq, String telephone, String msn, String province, String city, String area, String address) {
        this.id = id;
        this.birthday = birthday;
        this.qq = qq;
        this.telephone = telephone;
        this.msn = msn;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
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
        // Every argument is a plain string in the same position as in the constructor's
        // parameters, so swapping two of them still compiles and sends the wrong data.
        String res = DataGetForNet.modifyUserMessage(id, birthday, qq, telephone, msn, province, city, area, address);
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
