/*
 * Adds a single String token to the base entity.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class Resp_User_Get_Rong_Token extends
		BaseResponseEntity<Resp_User_Get_Rong_Token> {
	public String token;
}
