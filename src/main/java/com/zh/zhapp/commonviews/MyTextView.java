/*
 * A TextView that acts as a timed banner. show grows its height from 0 to a target, sets the text
 * and posts itself to a Handler to hide after a delay; dismissShow shrinks the height back to 0
 * and then hides the view. The isShowing flag guards both paths, and the class is its own
 * Runnable, so the delayed run calls dismissShow(600).
 */
package com.zh.zhapp.commonviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class MyTextView extends TextView  implements Runnable{

    int height=0;//以后要显示或消失的textviewheight
    /**
     * Delay in ms before the auto-hide; show adds to it, and only the end of a dismissal resets it
     * to 0.
     */
    int dimistime=0;//消失所要的时间

    ObjectAnimator showAni;
    ObjectAnimator disAni;

    boolean isShowing=false;

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mytextview 显示的座位
     * @param duration 放大时间
     * @param height 目标Height
     * @param time 消失时间
     * @param text 显示文字
     */
    public void show(long duration,int height,int time,String text){
        // A running dismissal is cancelled, but its cancel callback is empty, so isShowing stays
        // true and the branch below is skipped.
        if(disAni!=null && disAni.isRunning()){
            disAni.cancel();
        }
        if(!isShowing){
            isShowing=true;
            setVisibility(View.VISIBLE);
            setText(text);
            dimistime+=time;
            // Removing first keeps only one pending auto-hide. With time 3000 after a finished
            // dismissal, dimistime goes from 0 to 3000 and the hide runs 3 s later.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this,dimistime);
            this.height=height;
            showAni=ObjectAnimator.ofInt(new ViewHeightAndWidht(this), "height", 0,height);
            showAni.setDuration(duration);
            showAni.start();
        }

    }
    /**
     * Created during construction, so it binds to that thread's Looper, and run is called there.
     */
    Handler mHandler=new Handler();

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
    public void dismissShow(long duration){
        // Skips when not showing or when a dismissal is already running, so repeated calls don't
        // stack animations. The pending auto-hide is removed so it can't start a second one.
        if(isShowing && (disAni==null || !disAni.isRunning())){
            mHandler.removeCallbacks(this);
            // Shrinks from the height stored by show, not from the current layout height.
            disAni=ObjectAnimator.ofInt(new ViewHeightAndWidht(this), "height", height,0);
            disAni.setDuration(duration);
            disAni.start();
            disAni.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dimistime=0;
                    isShowing=false;
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    //反射属性
    class ViewHeightAndWidht{
        TextView m;
        public ViewHeightAndWidht(TextView mytextView){
            m=mytextView;
        }
        public void setWidth(int width){
            ViewGroup.LayoutParams l=m.getLayoutParams();
            l.width=width;
            m.setLayoutParams(l);
        }
        public int getWidth(){
            return m.getLayoutParams().width;
        }

        public void setHeight(int height){
            ViewGroup.LayoutParams l=m.getLayoutParams();
            l.height=height;
            m.setLayoutParams(l);

        }
        public int getHeight(){
            return m.getLayoutParams().height;
        }
    }
    @Override
    public void run() {
        //消失的时候
        dismissShow(600);
    }
}
