/*
 * Converts Gson JSON trees and org.json objects into typed entities, creating a fresh Gson on
 * every call.
 */
package com.qualalia.jingqubao.netframwork.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Deserializes elements in array order, and an empty array yields an empty list. A failing
	 * element propagates Gson's exception, which sends RespGetBonusTicket and RespGetGroupUser
	 * into their catch blocks.
	 */
	public static <T> List<T> toJsonList(JsonArray jsonArray, Class<T> classT) {
		List<T> list = new ArrayList<T>();
		Iterator<JsonElement> it = jsonArray.iterator();
		Gson gson = new Gson();
		while (it.hasNext()) {
			JsonElement e = it.next();
			T t = gson.fromJson(e, classT);
			list.add(t);
		}
		return list;
	}

	/**
	 * Hands a null jsonObject to Gson as an empty string instead of dereferencing it.
	 */
	public static <T> T toJsonEntity(JSONObject jsonObject, Class<T> classT) {
		Gson gson = new Gson();
		return gson.fromJson(jsonObject != null ? jsonObject.toString()
				: "", classT);
	}
}
