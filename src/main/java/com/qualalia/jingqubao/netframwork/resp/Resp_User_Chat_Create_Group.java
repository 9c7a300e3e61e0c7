/*
 * Answers a group creation with an integer id and code plus a nested ShareEntity. toString prints
 * all three and hands the share part to ShareEntity.toString.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;
import com.qualalia.jingqubao.netframwork.resp.entity.ShareEntity;

public class Resp_User_Chat_Create_Group extends
		BaseResponseEntity<Resp_User_Chat_Create_Group> {
	public int id;
	public int code;
	public ShareEntity share;

	@Override
	public String toString() {
		return "Resp_User_Chat_Create_Group{" + "id=" + id + ", code=" + code
				+ ", share=" + share + '}';
	}
}
