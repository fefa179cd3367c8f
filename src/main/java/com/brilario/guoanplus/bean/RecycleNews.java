/*
 * Plain holder for one home-page banner item: id, title and image, each stored and returned as
 * given.
 */
package com.brilario.guoanplus.bean;

/**
 * 数据：首页轮播的一条新闻
 */
public class RecycleNews {
	private String id;
	private String title;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
