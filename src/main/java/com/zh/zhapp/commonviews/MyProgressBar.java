/*
 * Provides a loading overlay made of a spinner and a message inflated into this LinearLayout,
 * which swallows touches. showView sets the orientation and text and animates the view's height
 * from 0 to DensityUtil.getDisPlayHeight over 200 ms. dismissShow animates the height back to 0
 * and then hides the view. Both animations go through the TempView wrapper, whose setHeight writes
 * the layout params.
 */
package com.zh.zhapp.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zh.zhapp.R;
import com.zh.zhapp.utils.DensityUtil;

@SuppressWarnings("ALL")
public class MyProgressBar extends LinearLayout {
	
	ProgressBar mProgressBar;
	
	TextView mTextView;
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public MyProgressBar(Context context) {
		this(context,null);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		// Inflating with this as the parent attaches the layout directly, so v is this view
		// itself.
		View v=LayoutInflater.from(getContext()).inflate(R.layout.myself_progress_bar_view, this);
		mProgressBar= (ProgressBar) v.findViewById(R.id.showProgress);
		mTextView = (TextView) v.findViewById(R.id.showtext);
		// Returning true consumes every touch on this view, so taps don't reach the views behind
		// it.
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	/*
	 * 显示进度条并设置文字
	 */
	public void showView(String text,int orientation,Animation progressStyle){
		setOrientation(orientation);
		setGravity(Gravity.CENTER);
		setVisibility(View.VISIBLE);
		mTextView.setText(text);
		if(progressStyle!=null){
			// The animation is replaced only when one is passed; a null keeps whatever was set
			// before.
			mProgressBar.setAnimation(progressStyle);
		}
		// The animator finds TempView's setHeight and getHeight by the "height" name, so renaming
		// them breaks the animation. This view's layout params must be non-null.
		ObjectAnimator o=ObjectAnimator.ofInt(new TempView(this), "height", 0,DensityUtil.getDisPlayHeight(getContext()));
		o.setDuration(200);
		o.start();
	}
	/*
	 * 消失
	 */
	public void dismissShow(){
		ObjectAnimator o=ObjectAnimator.ofInt(new TempView(this), "height",DensityUtil.getDisPlayHeight(getContext()),0);
		o.setDuration(200);
		o.start();
		// A listener added after start still fires, because the end callback comes only once the
		// 200 ms animation finishes on a later frame.
		o.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				setVisibility(View.GONE);
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	}
	
	/**
	 * 针对不同特性动画的改变进度条特效
	 */
	class TempView{
		View v;
		public TempView(View my){
			v=my;
		}
		public void setWidth(int width){
			ViewGroup.LayoutParams vlp=v.getLayoutParams();
			vlp.width=width;
			v.setLayoutParams(vlp);
		}
		public int getWidth(){
			return v.getLayoutParams().width;
		}
		
		public void setHeight(int height){
			ViewGroup.LayoutParams vlp=v.getLayoutParams();
			vlp.height=height;
			v.setLayoutParams(vlp);
		}
		public int getHeight(){
			return v.getLayoutParams().height;
		}
		
	}
	
}
