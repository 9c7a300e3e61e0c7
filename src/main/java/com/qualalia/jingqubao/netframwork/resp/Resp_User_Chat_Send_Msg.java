/*
 * Adds only an integer code to the base entity.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class Resp_User_Chat_Send_Msg extends
		BaseResponseEntity<Resp_User_Chat_Send_Msg> {
		public int code;
}
