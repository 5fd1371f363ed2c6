/*
 * Draws a horizontal progress track for a day count from 0 to 20. setDays stores the count and
 * calls invalidate, and onDraw then calls robotPaint, which splits the measured width into 20
 * equal steps. It paints the track up to the count in red and the rest in translucent grey.
 * Markers sit at steps 5, 10 and 15 with centred labels below, and each marker turns red once the
 * count reaches it. Both Paint fields are rebuilt on every draw, so no paint state carries over
 * between frames.
 */
package com.zh.zhapp.commonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 签到视图
 * 
 */
public class QdView extends View {

	Context context;
	Paint linePaint, circlePaint;
	/**
	 * Number of days signed in. Any value of 5 or less, including 0 or a negative, takes
	 * robotPaint's first branch, and a value above 20 matches no branch, so nothing is drawn.
	 */
	int days = 0;

	public QdView(Context context) {
		super(context);
		this.context = context;
	}

	public QdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * invalidate only schedules onDraw, so the new count appears on the next frame rather than
	 * during this call.
	 */
	public void setDays(int days) {
		this.days = days;
		invalidate();
	}

	// 已签到的部分画成红色，未签到的部分画成灰色
	public void robotPaint(Canvas canvas) {
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		// One step per day across 20 steps, truncated by integer division. A 1080 px wide view
		// gives jie 54, so markers land at 270, 540 and 810.
		int jie = width / 20;
		int lineWidth = 5;
		linePaint = new Paint();
		// Text size is given in pixels, so the labels do not follow the user's font scale.
		linePaint.setTextSize(70);
		linePaint.setStrokeWidth(lineWidth);
		circlePaint = new Paint();
		circlePaint.setTextSize(70);
		
		// Label widths are measured with the same paint and size used to draw them, so each label
		// can be centred under its marker by subtracting half its width.
		float f5 = circlePaint.measureText("签到5天");
		float f10 = circlePaint.measureText("签到10天");
		float f15 = circlePaint.measureText("签到15天");
		// Each branch covers one five-day span. Red runs from 0 to days*jie and grey from there to
		// the end. Most segments stop 20 px short of a marker, matching the circle radius, so
		// lines do not run into the circles.
		if (days<=5) {
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.RED);
			// 画第一根线
			canvas.drawLine(0, height / 5, days*jie, height / 5, linePaint);
			// 画线
			linePaint.setARGB(143,143,143,143);
			// Grey from the reached point to just before the first marker. With days 3 and jie 54,
			// this runs from 162 to 250.
			canvas.drawLine(days*jie, height / 5, jie * 5-20, height / 5, linePaint);
		
			canvas.drawLine(jie * 5+20, height / 5, jie * 10-20, height / 5,
					linePaint);
			canvas.drawLine(jie * 10+20, height / 5, jie * 15-20, height / 5,
					linePaint);
		
			canvas.drawLine(jie * 15+20, height / 5, jie * 20, height / 5,
					linePaint);
			// At exactly 5 the first marker counts as reached and is drawn red. The colour
			// switches to grey only after it, because each draw call uses the colour set at that
			// moment.
			if (days==5) {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				
				circlePaint.setARGB(143,143,143,143);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}else {
				// Below 5 no marker is reached, so every circle and label is grey.
				circlePaint.setARGB(143,143,143,143);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}
		}else if (days>5 && days<=10) {
			// For 6 to 10 the whole first span is red, and red resumes after the gap at marker 5.
			// With days 7 and jie 54, the second red piece runs from 290 to 378.
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.RED);
			// 画第一根线
			canvas.drawLine(0, height / 5, jie * 5, height / 5, linePaint);
			canvas.drawLine(jie * 5+20, height / 5, days*jie, height / 5, linePaint);
			linePaint.setARGB(143,143,143,143);
			canvas.drawLine(days*jie, height / 5, jie * 10-20, height / 5, linePaint);
			canvas.drawLine(jie * 10+20, height / 5, jie * 15-20, height / 5,
					linePaint);
			canvas.drawLine(jie * 15+20, height / 5, jie * 20, height / 5,
					linePaint);
			// Marker 10 counts as reached only at exactly 10; from 6 to 9 only marker 5 is red.
			if (days==10) {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
			
				circlePaint.setARGB(143,143,143,143);
			
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
		
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}else {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				circlePaint.setARGB(143,143,143,143);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}
		}else if (days>10 && days<=15) {
			// For 11 to 15 markers 5 and 10 are always red, and marker 15 turns red only at
			// exactly 15.
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.RED);
			// 画第一根线
			canvas.drawLine(0, height / 5, jie * 5, height / 5, linePaint);
			// 画线
			canvas.drawLine(jie * 5+20, height / 5, days*jie, height / 5, linePaint);
			canvas.drawLine(jie * 10+20, height / 5, days*jie, height / 5,linePaint);
		
			linePaint.setARGB(143,143,143,143);
			canvas.drawLine(days*jie, height / 5, jie * 15-20, height / 5, linePaint);
			canvas.drawLine(jie * 15+20, height / 5, jie * 20, height / 5, linePaint);
			if (days==15) {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}else {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				circlePaint.setARGB(143,143,143,143);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}
		}else if (days>15 && days<=20) {

			// For 16 to 20 the first three spans are fully red. Red then runs from just past
			// marker 15 to days*jie, and grey fills the rest, so at 20 the grey segment has zero
			// length.
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.RED);
			// 画第一根线
			canvas.drawLine(0, height / 5, jie * 5, height / 5, linePaint);
			// 画线
			canvas.drawLine(jie * 5+20, height / 5, jie * 10-20, height / 5,
					linePaint);
			canvas.drawLine(jie * 10+20, height / 5, jie * 15-20, height / 5,
					linePaint);
		
			canvas.drawLine(jie * 15+20, height / 5, days*jie, height / 5, linePaint);
			linePaint.setARGB(143,143,143,143);
			canvas.drawLine(days*jie, height / 5, jie * 20, height / 5,
					linePaint);
			// All three markers are red for every count from 16 to 20, so both branches draw the
			// same red circles.
			if (days==20) {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				canvas.drawText("签到15天", jie * 15 - f15 / 2, height / 2, circlePaint);
			}else {
				circlePaint.setColor(Color.RED);
				circlePaint.setAntiAlias(true);
				canvas.drawCircle(jie * 5, height / 5, 20, circlePaint);
				canvas.drawCircle(jie * 10, height / 5, 20, circlePaint);
				canvas.drawText("签到5天", jie * 5 - f5 / 2, height / 2, circlePaint);
				canvas.drawText("签到10天", jie * 10 - f10 / 2, height / 2, circlePaint);
				canvas.drawCircle(jie * 15, height / 5, 20, circlePaint);
				canvas.drawText("签到15天", jie * 15 - f15 / 2 - 20, height / 2,circlePaint);
				circlePaint.setARGB(143,143,143,143);
			}
		}	
	}

	/**
	 * Lays a track over thirds instead of twentieths. Markers sit at width/6, width/6 + width/3
	 * and width/6 + 2*width/3 with radius 15. Only the first line, marker and label are red before
	 * the paints switch to grey.
	 */
	@SuppressLint("NewApi") public void paint(Canvas canvas) {
		linePaint = new Paint();
		linePaint.setColor(Color.RED);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(5);
		circlePaint = new Paint();
		circlePaint.setColor(Color.RED);
		circlePaint.setAntiAlias(true);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		 int Radios = 15;
		// 画第一根线
		canvas.drawLine(0, height / 5, width / 6, height / 5, linePaint);
		// 第一个点
		canvas.drawCircle(width / 6, height / 5, Radios, circlePaint);
		linePaint.setTypeface(Typeface.DEFAULT);
		linePaint.setTextSize(70);
		
		float f5 = linePaint.measureText("签到5天");
		canvas.drawText("签到5天", width / 6 - f5 / 2,  height / 5 + height / 3,
				linePaint);
		 circlePaint.setARGB(143,143,143,143);
		 linePaint.setARGB(143,143,143,143);
		canvas.drawText("签到10天", width / 6 + width / 3 - f5 / 2, height / 5
				+ height / 3, linePaint);
	
		canvas.drawText("签到15天", width / 6 + width / 3 + width / 3 - f5 / 2,
				height / 5 + height / 3, linePaint);
		canvas.drawLine(width / 6 + Radios, height / 5, width / 6 + width / 3
				- Radios, height / 5, linePaint);
		// Start and end are given right to left; drawLine joins the two points either way.
		canvas.drawLine(width / 6 + width / 3 + width / 3 - Radios, height / 5,
				width / 6 + width / 3 + Radios, height / 5, linePaint);
		
		canvas.drawLine(width / 6 + width / 3 + width / 3 + Radios, height / 5,
				width, height / 5, linePaint);
		canvas.drawCircle(width / 6 + width / 3, height / 5, Radios,
				circlePaint);
		canvas.drawCircle(width / 6 + width / 3 + width / 3, height / 5, Radios,
				circlePaint);

	}

	/**
	 * Every frame is drawn by robotPaint, so the count from setDays decides the whole picture.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		robotPaint(canvas);
	}

}
