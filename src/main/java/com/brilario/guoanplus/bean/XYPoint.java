/*
 * Six int properties, three per axis, each with a plain getter and setter and no validation, so
 * any ranges are left to the callers.
 */
package com.brilario.guoanplus.bean;

/**
 * x,y坐标点和刻度
 */
public class XYPoint {
	private int XScale;
	private int YScale;
	private int XPoint;
	private int YPoint;
	
	private int XLength;
	private int YLength;
	
	public int getXScale() {
		return XScale;
	}
	public void setXScale(int xScale) {
		XScale = xScale;
	}
	public int getYScale() {
		return YScale;
	}
	public void setYScale(int yScale) {
		YScale = yScale;
	}
	public int getXPoint() {
		return XPoint;
	}
	public void setXPoint(int xPoint) {
		XPoint = xPoint;
	}
	public int getYPoint() {
		return YPoint;
	}
	public void setYPoint(int yPoint) {
		YPoint = yPoint;
	}
	public int getXLength() {
		return XLength;
	}
	public void setXLength(int xLength) {
		XLength = xLength;
	}
	public int getYLength() {
		return YLength;
	}
	public void setYLength(int yLength) {
		YLength = yLength;
	}
	
	
}
