/*
 * Request outcome callback. AqearyNetAjax calls res and then reSuccess on success, resFailed on a
 * null body or a nonzero resultStatus, and resToNetFailed on a non-200 status.
 */
package com.zh.zhapp.interfaces;

import org.json.JSONObject;

public interface DataInterface {

    void startIn();

    void resToNetFailed();

    void resFailed(int error_id, String msg, boolean result);

    void res(String Data, boolean flag);

    void reSuccess(JSONObject obj);
}
