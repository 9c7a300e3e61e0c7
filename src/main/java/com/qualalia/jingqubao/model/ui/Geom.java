/*
 * Read-only and Serializable; getCoordinates returns the stored array itself, so writes into it
 * change this Geom.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * 景点坐标: coordinates is [lng, lat].
 */
public class Geom implements Serializable {
	private static final long serialVersionUID = 1L;
	private String[] coordinates;

	public String[] getCoordinates() {
		return coordinates;
	}
}
