/*
 * Draws a filled pie chart from parallel arrays of colours and values, each value a percentage of
 * the full circle. setData swaps both arrays and triggers a redraw. onDraw wipes the canvas and
 * paints a near-white background. It then draws a full circle with a two-line message when the
 * values sum to zero, or one slice per colour with the last slice closing the circle.
 */
package com.zh.zhapp.commonviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zh.zhapp.R;

/**
 * 自己实现的图表类，实现统计的功能
 * 
 */
public class RoundStatisticsView extends View {

	Paint drawPaint;
	/**
	 * The first default colour comes from resources, which works in a field initialiser because it
	 * runs after the View constructor has set up the context.
	 */
	int colors[] = { getResources().getColor(R.color.loginSelectColor),
			Color.CYAN, Color.BLUE, Color.GREEN, Color.WHITE };
	/**
	 * All zeros, so before setData the view shows the empty-state message.
	 */
	double roadSt[] = { 0, 0, 0, 0, 0 };

	public RoundStatisticsView(Context context) {
		this(context, null);
	}

	public RoundStatisticsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundStatisticsView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setData(int[] colors, double[] datas) {
		this.colors = colors;
		this.roadSt = datas;
		invalidate();
	}

	private void canvasDraw(Canvas canvas) {
		drawPaint = new Paint();
		drawPaint.setAntiAlias(true);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		RectF oval = new RectF(5, 5, width - 5, height - 5);
		drawPaint.setStyle(Style.FILL_AND_STROKE);
		int startAngle = 0;
		double count = 0;
		for (int i = 0; i < roadSt.length; i++) {
			count = count + roadSt[i];
		}
		if (count == 0) {
			clear(canvas);
			canvas.drawARGB(254, 254, 254, 254);
			drawPaint.setColor(colors[0]);
			canvas.drawArc(oval, 0, 360, true, drawPaint);
			drawPaint.setColor(getResources().getColor(R.color.white));
			drawPaint.setStyle(Style.STROKE);
			String topLine = "总资产为0.0哦";
			String bottomLine = "开通理财账户吧";
			float textSize = getResources().getDimension(R.dimen.smaller_text_size);
			drawPaint.setTextSize(textSize);
			float topLineWidth = drawPaint.measureText(topLine);
			float bottomLineWidth = drawPaint.measureText(bottomLine);
			canvas.drawText(topLine, width / 2 - topLineWidth / 2, width / 2 - textSize / 2,
					drawPaint);
			canvas.drawText(bottomLine, width / 2 - bottomLineWidth / 2, width / 2 + textSize / 2,
					drawPaint);
		} else {
			clear(canvas);
			canvas.drawARGB(254, 254, 254, 254);

			// The loop runs over colours, not values, so datas needs at least colors.length - 1
			// entries, or the read of roadSt[i] goes out of bounds.
			for (int i = 0; i < colors.length; i++) {
				drawPaint.setColor(colors[i]);
				int danwei = 0;
				if (i == 0) {
					// 对应的总资产所占百分比
					danwei = (int) (360 * roadSt[i] / 100);
					canvas.drawArc(oval, startAngle, danwei, true, drawPaint);
					startAngle = startAngle
							+ (int) (360 * roadSt[i] / 100);
				} else {
					if (i < colors.length) {
						if (i < (colors.length - 1)) {
							danwei = (int) (360 * roadSt[i] / 100);
							canvas.drawArc(oval, startAngle, danwei, true,
									drawPaint);
							startAngle = startAngle
									+ (int) (360 * roadSt[i] / 100);
						} else {
							// The last slice ignores its own value and takes whatever angle is
							// left, so truncation never leaves a gap; if earlier slices used 300
							// degrees, it takes 60.
							danwei = 360 - startAngle;
							canvas.drawArc(oval, startAngle, danwei, true,
									drawPaint);
						}
					}
				}
			}
		}
	}

	public void clear(Canvas canvas) {
		Paint paint = new Paint();
		// CLEAR mode erases every pixel to transparent before the background is painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvasDraw(canvas);
	}

}
