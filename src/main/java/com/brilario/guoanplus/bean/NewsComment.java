/*
 * Plain holder for one comment under a news item: its text, date, author name and author image,
 * all strings stored without checks and null until a setter runs.
 */
package com.brilario.guoanplus.bean;

/**
 * 数据：新闻的一条评论
 */
public class NewsComment {
	private String content;
	private String date;
	private String userName;
	private String userImage;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
}
