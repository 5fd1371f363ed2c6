/*
 * Posts a JSON object as a single "data" form field through the application's shared AQuery
 * instance and turns the response into DataInterface calls. The callback arrives asynchronously.
 * Success needs HTTP 200 plus a resultStatus of 0. Each of the three failure paths shows a toast
 * before notifying the caller.
 */
package com.zh.zhapp.network;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public class AqearyNetAjax {

    public static void toNet(String url, JSONObject obj, final DataInterface dataInterface) {


        AQuery mQuery = BaseApplication.getInstance().getAppQuery();
        TreeMap<String, String> params = new TreeMap<String, String>();

        // String concatenation turns a null obj into the text "null" rather than throwing.
        LogUtils.i("" + obj);
        params.put("data", "" + obj);

        mQuery.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                // A 200 that yields no JSON object is reported through resFailed with code -1 and
                // the status message.
                if (status.getCode() == 200) {

                    if (object == null) {
                        ToastUtils.simpleToast("数据有误");
                        dataInterface.resFailed(-1, status.getMessage(), false);
                    } else {
                        // optInt returns 0 when resultStatus is absent, so a response without that
                        // key counts as success.
                        if (object.optInt("resultStatus") == 0) {
                            // res receives the serialized JSON and reSuccess the object itself,
                            // always in that order.
                            dataInterface.res(object.toString(), true);
                            dataInterface.reSuccess(object);
                        } else {
                            ToastUtils.simpleToast("接口提示错误");
                            dataInterface.resFailed(-1, object.optString("msg"), false);
                        }

                    }

                } else {
                    // Any non-200 code ends in resToNetFailed, which carries no code or message.
                    ToastUtils.simpleToast("请求错误");
                    dataInterface.resToNetFailed();
                }
            }
        });

    }

}
