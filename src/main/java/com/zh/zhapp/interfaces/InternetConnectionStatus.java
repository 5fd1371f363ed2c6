/*
 * A pair of no-argument callbacks for a network connection being available or lost.
 */
package com.zh.zhapp.interfaces;

public interface InternetConnectionStatus {
    public void netConnect();

    public void netDisConnnet();
}
