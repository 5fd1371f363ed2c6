/*
 * Loads an animation resource, starts it on a view during construction, and calls the subclass's
 * gotoMethed when the animation ends. Start and repeat events do nothing.
 */
package com.zh.zhapp.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public abstract class CommenAnimationListener implements Animation.AnimationListener {

    Animation animation;

    /**
     * Creating an instance is the whole trigger. The listener is attached before startAnimation so
     * this instance receives the end event.
     */
    public CommenAnimationListener(View v, int animatonId) {
        super();
        animation = AnimationUtils.loadAnimation(v.getContext(), animatonId);
        animation.setAnimationListener(this);
        v.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        gotoMethed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    // called when the animation ends; implemented by subclasses
    public abstract void gotoMethed();

}
