/*
 * One callback receiving a title string and an arbitrary detail object.
 */
package com.zh.zhapp.interfaces;

public interface InvestprojectInterface {
    public void showInvestPop(String title, Object detail);
}
