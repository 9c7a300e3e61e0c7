/*
 * Mutable, Serializable snapshot of one location fix; every field has a getter and setter, so it
 * can be built empty and filled, or built whole with the six-argument constructor.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 当前定位信息：城市、城市编码、经纬度、地址和方向角。
 */
public class CurLocation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String city;
	private String cityCode;
	private double latitude;//纬度
	private double longitude;//经度
	private String address;
	private float bearing;//方向角

	/**
	 * Leaves city, cityCode and address null and latitude, longitude and bearing at 0 until the
	 * setters run.
	 */
	public CurLocation() {
	}

	/**
	 * Takes latitude before longitude, the reverse of the "lng,lat" order in Destination's
	 * location string.
	 */
	public CurLocation(String city, String cityCode, double latitude, double longitude, String address, float bearing) {
		this.city = city;
		this.cityCode = cityCode;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.bearing = bearing;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public float getBearing() {
		return bearing;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}
}
