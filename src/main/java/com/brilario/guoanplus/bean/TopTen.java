/*
 * Plain holder for one entry of the step ranking: image, name and range, each a string stored and
 * returned unchanged.
 */
package com.brilario.guoanplus.bean;

/**
 * 数据：步数排行的一名
 */
public class TopTen {
	private String image;
	private String name;
	private String range;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
}
