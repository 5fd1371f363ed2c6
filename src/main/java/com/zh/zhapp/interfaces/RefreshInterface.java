/*
 * Two no-argument callbacks, one for each refresh direction (up and down).
 */
package com.zh.zhapp.interfaces;

public interface RefreshInterface {
    public void upRefresh();

    public void dowmRefresh();
}
