/*
 * Single no-argument click callback.
 */
package com.zh.zhapp.interfaces;

public interface ViewPagerClick {
    public void click();
}
