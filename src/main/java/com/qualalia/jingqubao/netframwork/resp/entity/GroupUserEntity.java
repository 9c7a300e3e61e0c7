/*
 * Holds one group member as Gson builds it from each array element: uid, name, lat, lng and group
 * id.
 */
package com.qualalia.jingqubao.netframwork.resp.entity;

public class GroupUserEntity {
	public int uid;
	public String uname;
	public double lat, lng;
	public String group_id;
}
