/*
 * Two no-argument callbacks, one for a select action and one that resets it.
 */
package com.zh.zhapp.interfaces;

public interface BannerSelect {
    public void select();

    public void resetSelect();
}
