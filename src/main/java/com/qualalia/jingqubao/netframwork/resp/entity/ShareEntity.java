/*
 * Holds title, desc and image strings; it is nested in the create-group response and printed by
 * that response's toString.
 */
package com.qualalia.jingqubao.netframwork.resp.entity;

public class ShareEntity {
	public String title;
	public String desc;
	public String image;

	@Override
	public String toString() {
		return "ShareEntity{" + "title='" + title + '\'' + ", desc='" + desc
				+ '\'' + ", image='" + image + '\'' + '}';
	}
}
