/*
 * Serializable destination with id, title and one coordinate string; getLng and getLat split
 * location on each call, nothing is cached, and setLocation changes what both return.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 目的地。location is "lng,lat", longitude first (e.g. "120.15,30.28"); getLng and getLat read
 * its two parts and give null when location is missing or has no comma.
 */
public class Destination implements Serializable {

	private static final long serialVersionUID = 1L;
	private String area_id;
	private String title;
	private String location;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLng() {
		return part(0);
	}

	public String getLat() {
		return part(1);
	}

	private String part(int index) {
		if (location == null) {
			return null;
		}
		String[] parts = location.split(",");
		// At least two parts are needed: "120.15, 30.28" gives "120.15" and "30.28" after trim,
		// while "120.15" or "120.15," gives null for both, since split drops trailing empty parts;
		// parts past the second are ignored.
		return parts.length > 1 ? parts[index].trim() : null;
	}
}
