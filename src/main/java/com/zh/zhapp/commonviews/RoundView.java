/*
 * Draws a circular progress ring. It draws a full outline circle in one color, then a clockwise
 * arc in a second color whose sweep is the progress converted from percent to degrees, then the
 * raw progress value followed by "%" in the middle. The constructor reads the colors, text size,
 * stroke width and starting progress from the RoundView styled attributes. Each onDraw goes
 * through paint, which calls toIntObject; that call computes the sweep and also stores the raw
 * value that the text shows, so it must run before the text is drawn.
 */
package com.zh.zhapp.commonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zh.zhapp.R;

public class RoundView extends View {

	int roundColor;
	int roundProgressColor;
	public float textSize;
	float roadWidth;
	/**
	 * Percent value as an Integer, Double or Float; any other type draws no arc. Starts as the
	 * roundValue attribute, or 30 if that is unset.
	 */
	public Object progress;
	Paint paintCircle;
	Paint paintArc;
	/**
	 * Last value passed to toIntObject; paint prints it, so the text shows the progress as given,
	 * not the rounded sweep.
	 */
	Object object;

	public RoundView(Context context) {
		this(context, null);
	}

	public RoundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paintCircle = new Paint();
		paintArc = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundView);
		roundColor = mTypedArray.getColor(R.styleable.RoundView_roundRingColor,
				getResources().getColor(R.color.kuang));
		roundProgressColor = mTypedArray.getColor(
		R.styleable.RoundView_roundProgressColor,
				getResources().getColor(R.color.mmRed));
		textSize = mTypedArray.getDimension(R.styleable.RoundView_textSize,
				14.0F);
		roadWidth = mTypedArray.getDimension(R.styleable.RoundView_roadWidth,
				5.0F);
		progress = mTypedArray.getInteger(R.styleable.RoundView_roundValue, 30);
		mTypedArray.recycle();
	}

	public int getRoundColor() {
		return roundColor;
	}

	/**
	 * Unlike setProgress, this setter and the text-size and road-width setters do not call
	 * invalidate, so a change shows only at the next redraw.
	 */
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}

	public int getRoundProgressColor() {
		return roundProgressColor;
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint(canvas);
	}

	@SuppressLint("DrawAllocation")
	public void paint(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		int width = getMeasuredWidth();
		int heigth = getMeasuredHeight();

		paintCircle = new Paint();
		paintCircle.setAntiAlias(true);
		paintCircle.setColor(roundColor);
		paintCircle.setStyle(Style.STROKE);
		paintCircle.setStrokeWidth(roadWidth);
		// Centered circle whose radius uses the width only; with the default stroke of 5 on a
		// 100-wide view the radius is 45.
		canvas.drawCircle(width / 2, heigth / 2, width / 2 - roadWidth, paintCircle);

		RectF oval1 = new RectF(roadWidth, roadWidth, width - roadWidth,
				heigth - roadWidth);// 用于定义的圆弧的形状和大小的界限
		paintArc = new Paint();
		paintArc.setAntiAlias(true);
		// One unit wider than the ring stroke, over the same inset bounds, so the arc covers the
		// outline circle beneath it.
		paintArc.setStrokeWidth(roadWidth + 1);
		paintArc.setStyle(Style.STROKE);
		paintArc.setColor(roundProgressColor);

		int progresss = toIntObject(progress);
		// The arc starts at 0 degrees (3 o'clock) and sweeps clockwise; a progress of 30 gives a
		// 108 degree arc.
		canvas.drawArc(oval1, 0, progresss, false, paintArc);
		
		// The same Paint is reused for the text and switched to fill with a thin stroke so the
		// glyphs are solid.
		paintArc.setTextSize(textSize);
		 paintArc.setStrokeWidth(1);
		 paintArc.setStyle(Paint.Style.FILL);
	
		int i = progresss * 100 / 360;
		float textWidth = paintArc.measureText(object + "%");
		// The text is centered horizontally by its measured width, and the baseline is pushed down
		// by half the text size to sit near the middle.
		canvas.drawText(object + "%", width / 2 - textWidth / 2, heigth / 2
				 + textSize/2 -roadWidth/2, paintArc);

	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Converts a percent to degrees as value*360/100 in integer math, so 25 gives 90 and 100 gives
	 * 360. Doubles and floats strictly between 0.01 and 1 get 3 degrees so that small values stay
	 * visible. Other fractions are truncated first, so 45.7 gives 162 and 0.005 gives 0. Null or
	 * any other type gives 0.
	 */
	public int toIntObject(Object object) {
		int temp = 0;
		this.object = object;
		if (object instanceof Integer) {
			temp = (int) object * 360 / 100;
		} else if (object instanceof Double) {
			double d = (Double) object;
			if (d > 0.01 && d < 1) {
				temp = 3;
			} else if (d == 0) {
				temp = 0;
			} else {
				temp = ((int) d) * 360 / 100;
			}
		} else if (object instanceof Float) {
			float f = (Float) object;
			if (f > 0.01 && f < 1) {
				temp = 3;
			} else if (f == 0) {
				temp = 0;
			} else {
				temp = ((int) f) * 360 / 100;
			}
		}
		return temp;
	}

	public float getRoadWidth() {
		return roadWidth;
	}

	public void setRoadWidth(float roadWidth) {
		this.roadWidth = roadWidth;
	}

	/**
	 * 获取进度
	 * 
	 * @return
	 */
	public Object getProgress() {
		return progress;
	}

	/**
	 * 设置进度并刷新界面
	 * 
	 * @param progress
	 */
	public void setProgress(Object progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		
	}
	
}
