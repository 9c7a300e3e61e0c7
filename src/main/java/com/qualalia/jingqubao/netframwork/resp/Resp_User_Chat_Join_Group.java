/*
 * Holds two integers, code and id, on top of the base entity.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class Resp_User_Chat_Join_Group extends
		BaseResponseEntity<Resp_User_Chat_Join_Group> {
	public int code;
	public int id;

}
