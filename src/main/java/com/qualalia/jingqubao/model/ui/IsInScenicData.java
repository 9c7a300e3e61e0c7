/*
 * Serializable holder for an area id, a list of Scenic results and two int flags, of which only
 * is_in has a boolean helper.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;
import java.util.List;

public class IsInScenicData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int is_destination;
	private String area_id;
	private int is_in;
	private List<Scenic> result;
	private static final int IN_SCENIC = 1;

	public int getIs_destination() {
		return is_destination;
	}

	public void setIs_destination(int is_destination) {
		this.is_destination = is_destination;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public int getIs_in() {
		return is_in;
	}

	public void setIs_in(int is_in) {
		this.is_in = is_in;
	}

	public List<Scenic> getResult() {
		return result;
	}

	public void setResult(List<Scenic> result) {
		this.result = result;
	}

	/**
	 * True only when is_in is 1; the default 0 and any other value give false.
	 */
	public boolean isInScenic() {
		return IN_SCENIC == is_in;
	}
}
