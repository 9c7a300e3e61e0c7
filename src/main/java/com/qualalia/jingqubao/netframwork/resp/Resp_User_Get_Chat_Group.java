package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

/**
 * 获取聊天群信息
 */
public class Resp_User_Get_Chat_Group extends
		BaseResponseEntity<Resp_User_Get_Chat_Group> {
}
