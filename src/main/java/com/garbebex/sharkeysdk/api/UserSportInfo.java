/*
 * Plain mutable holder for age, height, sex and weight. All four are ints with no validation, and
 * any field never set reads as 0.
 */
package com.garbebex.sharkeysdk.api;

/**
 * 计算距离和能耗用的个人信息
 */
public class UserSportInfo {
	private int age;
	private int height;
	private int sex;
	private int weight;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
