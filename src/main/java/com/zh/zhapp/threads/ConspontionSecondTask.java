/*
 * Submits the nine answers of a consumer-credit assessment as a BaseAsyncTask: the constructor
 * stores them, toNet passes them in the same order to DataGetForNet.conspontionSecond and returns
 * its text, and every callback goes unchanged to the registered DataInterface.
 */
package com.zh.zhapp.threads;

import com.zh.zhapp.base.BaseAsyncTask;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.network.getDataManger.DataGetForNet;

import org.json.JSONObject;

public class ConspontionSecondTask extends BaseAsyncTask {


    /**
     * Assigned only by setOnDataListener, which has to run before startIn or any result callback,
     * because each forwarder dereferences this field unchecked.
     */
    DataInterface mDataInterface;
    /**
     * All nine values are strings, including age and monthlyIncome, so nothing is checked for
     * being numeric before the request is made.
     */
    String id, address, age, houseType, carType, creditCard, job,monthlyIncome,salaryType;

    public ConspontionSecondTask(String id , String address, String age, String houseType, String carType, String creditCard, String job,String monthlyIncome, String salaryType){

        this.id = id;
        this.address = address;
        this.age = age;
        this.houseType = houseType;
        this.carType = carType;
        this.creditCard = creditCard;
        this.job = job;
        this.monthlyIncome = monthlyIncome;
        this.salaryType = salaryType;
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
        // The argument order must match conspontionSecond exactly; since every parameter is a
        // String, a swap would compile and send values under the wrong fields.
        return DataGetForNet.conspontionSecond(id, address, age, houseType, carType, creditCard, job, monthlyIncome, salaryType);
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
