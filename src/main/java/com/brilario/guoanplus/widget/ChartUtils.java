/*
 * Custom view that draws a bar chart: two axes with arrowheads, tick marks, numeric Y labels, text
 * X labels, one green bar per entry of columnInfo, and a title below the X axis. setAxis and
 * setColumnInfo must both be called before the first draw, since onDraw divides by the division
 * counts and reads columnInfo and xPoint. onMeasure stores the axis lengths, and onDraw runs the
 * helpers in a fixed order that share one Paint, so settings made by an earlier helper carry into
 * later ones.
 */
package com.brilario.guoanplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ChartUtils extends View {
	private final String TAG = ChartUtils.class.getName();

	private Paint mPaint = new Paint();
	/** 坐标零点 */
	private int originX;
	private int originY;

	/** X,Y轴坐标 */
	private int maxAxisValueX;
	private int maxAxisValueY;

	/** 数据节点数目 */
	private int axisDivideSizeX, axisDivideSizeY;

	private String[] xPoint;
	private int[] columnInfo;
	private int width;
	/**
	 * Set by drawColumn to the top edge of each bar in turn, so after a draw it holds the last
	 * bar's top.
	 */
	int leftTopY;
	private int height;
	
	private String title = "最近七天运动统计";
	private int titleColor = Color.BLACK;
	private int titleSize = 36;

	public ChartUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both counts must be non-zero before drawing, because every helper divides an axis length by
	 * them.
	 */
	public void setAxis(int nodeNumX, int nodeNumY) {
		axisDivideSizeX = nodeNumX;
		axisDivideSizeY = nodeNumY;
	}

	/**
	 * Takes the origin and maximum values from xyPoints; xPoint needs at least axisDivideSizeX - 2
	 * entries for the X label loop.
	 */
	public void setColumnInfo(XYPoint xyPoints, int[] columnInfo,
			String[] xPoint) {
		this.columnInfo = columnInfo;
		this.maxAxisValueX = xyPoints.getMaxAxisValueX();
		this.maxAxisValueY = xyPoints.getMaxAxisValueY();
		this.originX = xyPoints.getOriginX();
		this.originY = xyPoints.getOriginY();
		this.xPoint = xPoint;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size less 200 px across and 400 px down becomes the X and Y axis lengths,
		// e.g. a 1080 x 1600 spec gives an 880 px X axis and a 1200 px Y axis.
		width = MeasureSpec.getSize(widthMeasureSpec) - 200;
		height = MeasureSpec.getSize(heightMeasureSpec) - 400;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// drawAxisX sets black with stroke 5, which the Y axis, ticks and arrows inherit;
		// drawAxisScaleMarkValueX then switches to gray text that the Y labels reuse; bars and
		// title set their own colours last.
		drawAxisX(canvas, mPaint);
		drawAxisY(canvas, mPaint);
		drawAxisScaleMarkX(canvas, mPaint);
		drawAxisScaleMarkY(canvas, mPaint);
		drawAxisArrowsX(canvas, mPaint);
		drawAxisArrowsY(canvas, mPaint);
		drawAxisScaleMarkValueX(canvas, mPaint);
		drawAxisScaleMarkValueY(canvas, mPaint);
		drawColumn(canvas, mPaint);
		drawTitle(canvas, mPaint);
	}

	private void drawAxisX(Canvas canvas, Paint paint) {
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(5);
		paint.setAntiAlias(true);
		canvas.drawLine(originX, originY, originX + width, originY, paint);
	}

	private void drawAxisY(Canvas canvas, Paint paint) {
		canvas.drawLine(originX, originY, originX, originY - height, paint);
	}

	private void drawAxisScaleMarkX(Canvas canvas, Paint paint) {
		int divideXWidth = width / axisDivideSizeX;
		for (int i = 0; i < axisDivideSizeX - 1; i++) {
			// Skips the first position and the last two, so each remaining i draws a pair of ticks
			// 20 px apart; with 9 divisions of 100 px, i = 1 to 6 gives pairs at 200/220 through
			// 700/720, the gaps between adjacent bars.
			if (i < 1 || i >= axisDivideSizeX - 2) {
				continue;
			}
			canvas.drawLine((i + 1) * divideXWidth + originX, originY,
					(i + 1) * divideXWidth + originX, originY - 10, paint);
			canvas.drawLine((i + 1) * divideXWidth + originX + 20, originY,
					(i + 1) * divideXWidth + originX + 20, originY - 10, paint);
		}
	}

	private void drawAxisScaleMarkY(Canvas canvas, Paint paint) {
		int divideYWidth = height / axisDivideSizeY;
		// Draws axisDivideSizeY - 1 ticks, one per inner division boundary, leaving the top end
		// unmarked.
		for (int i = 0; i < axisDivideSizeY - 1; i++) {
			canvas.drawLine(originX, originY - (i + 1) * divideYWidth, originX
					+ 10, originY - (i + 1) * divideYWidth, paint);
		}
	}

	private void drawAxisScaleMarkValueX(Canvas canvas, Paint paint) {
		paint.setColor(Color.GRAY);
		paint.setTextSize(28);
		paint.setFakeBoldText(true);
		int divideXWidth = width / axisDivideSizeX;
		for (int i = 1; i < axisDivideSizeX; i++) {
			// Labels start at i = 2, so label k = i - 2 sits at originX + (k + 1) * divideXWidth +
			// 20, the left edge of bar k in drawColumn.
			if (i < 2) {
				continue;
			}
			canvas.drawText(xPoint[i - 2], originX + i * divideXWidth
					- divideXWidth + 20, originY + 30, paint);
		}
	}

	private void drawAxisScaleMarkValueY(Canvas canvas, Paint paint) {
		int divideYWidth = height / axisDivideSizeY;
		// Integer step between Y labels: a maximum of 1000 with 5 divisions labels 200, 400, 600,
		// 800, and any remainder is dropped.
		int divideYValue = maxAxisValueY / axisDivideSizeY;
		for (int i = 1; i < axisDivideSizeY; i++) {
			canvas.drawText(String.valueOf(divideYValue * i), originX - 80,
					originY - i * divideYWidth + 10, paint);
		}
	}

	private void drawAxisArrowsX(Canvas canvas, Paint paint) {
		Path mPathX = new Path();
		mPathX.moveTo(originX + width + 30, originY);
		mPathX.lineTo(originX + width, originY - 10);
		mPathX.lineTo(originX + width, originY + 10);
		mPathX.close();
		canvas.drawPath(mPathX, paint);
	}

	private void drawAxisArrowsY(Canvas canvas, Paint paint) {
		Path mPathY = new Path();
		mPathY.moveTo(originX, originY - height - 30);
		mPathY.lineTo(originX - 10, originY - height);
		mPathY.lineTo(originX + 10, originY - height);
		mPathY.close();
		canvas.drawPath(mPathY, paint);
	}

	private void drawColumn(Canvas canvas, Paint paint) {
		int x0 = width / axisDivideSizeX;
		for (int i = 0; i < columnInfo.length; i++) {
			paint.setColor(Color.parseColor("#148c3f"));
			// A zero value gets a rectangle whose top and bottom are both 0, which covers no area,
			// so nothing visible is drawn.
			if (columnInfo[i] == 0) {
				leftTopY = 0;
				canvas.drawRect(originX + (i + 1) * x0 + 20, leftTopY, originX
						+ (i + 2) * x0, 0, mPaint);
			} else {
				// Multiplying before dividing keeps integer precision: height 600, value 500,
				// maximum 1000 puts the top 300 px above originY. maxAxisValueY must be non-zero
				// for any non-zero value.
				leftTopY = originY - height * columnInfo[i] / maxAxisValueY;
				canvas.drawRect(originX + (i + 1) * x0 + 20, leftTopY, originX
						+ (i + 2) * x0, originY, mPaint);
			}
		}
	}

	private void drawTitle(Canvas canvas, Paint paint){
		if (title != null) {
			mPaint.setColor(titleColor);
			mPaint.setTextSize(titleSize);
			mPaint.setFakeBoldText(true);
			canvas.drawText(title, 300, originY + 100, paint);

		}
	}

}
