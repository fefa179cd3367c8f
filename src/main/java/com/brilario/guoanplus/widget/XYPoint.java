/*
 * Mutable holder for a chart's axis geometry: the origin coordinates and the top value of each
 * axis. It checks nothing, so any field never set reads as 0.
 */
package com.brilario.guoanplus.widget;

/**
 * 图表的坐标轴：原点和两轴的最大值
 */
public class XYPoint {
	private int maxAxisValueX;
	private int maxAxisValueY;
	private int originX;
	private int originY;

	public int getMaxAxisValueX() {
		return maxAxisValueX;
	}

	public void setMaxAxisValueX(int maxAxisValueX) {
		this.maxAxisValueX = maxAxisValueX;
	}

	public int getMaxAxisValueY() {
		return maxAxisValueY;
	}

	public void setMaxAxisValueY(int maxAxisValueY) {
		this.maxAxisValueY = maxAxisValueY;
	}

	public int getOriginX() {
		return originX;
	}

	public void setOriginX(int originX) {
		this.originX = originX;
	}

	public int getOriginY() {
		return originY;
	}

	public void setOriginY(int originY) {
		this.originY = originY;
	}
}
