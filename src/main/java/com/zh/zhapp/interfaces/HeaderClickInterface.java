/*
 * Six no-argument click callbacks, one each for center text, left text, left image, right text,
 * second right text and right image.
 */
package com.zh.zhapp.interfaces;

public interface HeaderClickInterface {
    public void centerTextClick();

    public void leftTextClick();

    public void leftImageViewClick();

    public void rightTextClick();

    public void rightTwiceTextClick();

    public void rightImageViewClick();
}
