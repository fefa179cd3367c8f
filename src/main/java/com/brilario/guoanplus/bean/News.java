/*
 * Plain holder for one news list row: image, title, comment and the newsId that NewsListActivity
 * passes to the detail screen; each field stays null until set.
 */
package com.brilario.guoanplus.bean;

/**
 * 数据：新闻列表的一条
 */
public class News {
	private String image;
	private String title;
	private String comment;
	private String newsId;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
}
