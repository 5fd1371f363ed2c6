/*
 * Two-way result callback: a parsed JSON object on success, a message string on failure.
 */
package com.zh.zhapp.interfaces;

import org.json.JSONObject;

public interface GetDataSuccessListener {

    public void successful(JSONObject jobj);

    public void fail(String mag);
}
