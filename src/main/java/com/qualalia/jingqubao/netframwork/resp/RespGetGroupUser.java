/*
 * Turns a JSON array into a list of GroupUserEntity objects kept in groupUserEntities.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.google.gson.JsonArray;
import com.qualalia.jingqubao.netframwork.BaseResponseEntity;
import com.qualalia.jingqubao.netframwork.resp.entity.GroupUserEntity;
import com.qualalia.jingqubao.netframwork.utils.JsonUtils;

import java.util.List;

public class RespGetGroupUser extends BaseResponseEntity<RespGetGroupUser> {
	public List<GroupUserEntity> groupUserEntities;
	
	/**
	 * Builds the whole list before assigning it. If conversion fails, it returns null instead of
	 * this and leaves the field unchanged.
	 */
	@Override
	public RespGetGroupUser parseFromResp(JsonArray jsonArray) {
		try {
			groupUserEntities = JsonUtils.toJsonList(jsonArray, GroupUserEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return this;
	}
	

}
