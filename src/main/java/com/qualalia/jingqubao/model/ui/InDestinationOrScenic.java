/*
 * Holds an area id and title, a scenic id and name, and two int flags that turn into booleans by
 * comparison with YES.
 */
package com.qualalia.jingqubao.model.ui;

public class InDestinationOrScenic {
	private String area_id;
	private String area_title;
	private int is_in;
	private int is_destination;
	private String scenic_id;
	private String scenic_name;
	private static final int YES = 1;

	public int getIs_in() {
		return is_in;
	}

	public void setIs_in(int is_in) {
		this.is_in = is_in;
	}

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

	public String getArea_title() {
		return area_title;
	}

	public void setArea_title(String area_title) {
		this.area_title = area_title;
	}

	public String getScenic_id() {
		return scenic_id;
	}

	public void setScenic_id(String scenic_id) {
		this.scenic_id = scenic_id;
	}

	/**
	 * Only the value 1 counts as true; 0, which is also the int default when the field is never
	 * set, and any other value read as false.
	 */
	public boolean isDestination() {
		return is_destination == YES;
	}

	/**
	 * Reads the is_in flag, not is_destination.
	 */
	public boolean isScenic() {
		return is_in == YES;
	}

	public String getScenic_name() {
		return scenic_name;
	}

	public void setScenic_name(String scenic_name) {
		this.scenic_name = scenic_name;
	}
}
