package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

/**
 * 退出聊天群组
 */
public class Resp_User_Exit_Chat_Group extends
		BaseResponseEntity<Resp_User_Exit_Chat_Group> {
}
