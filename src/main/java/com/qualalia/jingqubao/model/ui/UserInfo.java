/*
 * Mutable, Serializable profile whose fields all have setters, so one object can be shown and then
 * changed before being sent. location and the province, city and area fields are independent:
 * setting one never updates the other.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 用户信息。sex is "男" or "女"; location is the area text shown on the profile, while an edit
 * sends province, city and area.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String MALE = "男";

	private String uname;//昵称
	private String sex;//性别
	private String photo;//头像
	private String province;
	private String city;
	private String area;
	private String location;//所在地
	private String intro;//简介

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Exact match on MALE only: "女", null, "" or any other value gives false, so an unset sex
	 * reads as not male.
	 */
	public boolean isMale() {
		return MALE.equals(sex);
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
