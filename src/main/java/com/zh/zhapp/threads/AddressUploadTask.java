/*
 * Sends one address record as a BaseAsyncTask: the constructor stores eleven strings, toNet hands
 * all of them to DataGetForNet.address_list in the same order, and each callback is forwarded
 * unchanged to the DataInterface registered through setOnDataListener.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class AddressUploadTask extends BaseAsyncTask{

    /**
     * Must be set through setOnDataListener before the task runs, because every forwarding method
     * dereferences it without a null check.
     */
    DataInterface dataInterface;
    String userId;
    String id;
    String address;
    String allAddress;
    String area;
    String city;
    String consignee;
    String mobile;
    String province;
    String zipCode;
    String status;

    /**
     * Only stores its arguments, so nothing is validated here. Because the parameters are all
     * Strings, swapping two of them in a call compiles but sends values under the wrong fields.
     */
    public AddressUploadTask(String userId, String id,
        String address, String allAddress, String area, String city, String consignee, String mobile,
        String province, String zipCode, String status) {
        this.userId = userId;
        this.id = id;
        this.address = address;
        this.allAddress = allAddress;
        this.area = area;
        this.city = city;
        this.consignee = consignee;
        this.mobile = mobile;
        this.province = province;
        this.zipCode = zipCode;
        this.status = status;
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
        // The argument order must match address_list exactly, since every parameter is a String
        // and the compiler cannot catch a mismatch.
        String res = DataGetForNet.address_list(userId, id, address, allAddress, area, city, consignee, mobile, province, zipCode, status);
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
