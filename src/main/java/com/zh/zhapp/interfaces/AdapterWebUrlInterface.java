/*
 * Single-method callback through which a caller passes a URL string to its implementer.
 */
package com.zh.zhapp.interfaces;

public interface AdapterWebUrlInterface {

    public void GoToWeb(String url);
}
