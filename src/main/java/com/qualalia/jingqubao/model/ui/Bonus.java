/*
 * Stores per-bonus state rows through LitePal, each keyed by rid, time and type and carrying three
 * 0/1 flags: is_show, is_get and has_data. save inserts a row with every flag at 0, each update
 * method sets one flag to 1 on the matching rows, and find reads one row back. save and find take
 * rid first, while the update methods take time first, so argument order needs care.
 */
package com.qualalia.jingqubao.model.ui;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Bonus extends DataSupport {
	/**
	 * Values for the type column; the constants after these name the columns written through
	 * ContentValues.
	 */
	public static final String TYPE_RAIN = "type_rain";
	public static final String TYPE_TICKET = "type_ticket";
	public static final String IS_SHOW = "is_show";
	public static final String IS_GET = "is_get";
	public static final String RID = "rid";
	public static final String HAS_DATA = "has_data";
	public static final String TIME = "time";
	public static final String TYPE = "type";
	private int is_show;
	private String rid;
	private String time;
	private String type;
	private int is_get;
	private int has_data;

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIs_get() {
		return is_get;
	}

	public void setIs_get(int is_get) {
		this.is_get = is_get;
	}

	public int getHas_data() {
		return has_data;
	}

	public void setHas_data(int has_data) {
		this.has_data = has_data;
	}

	/**
	 * No existing row is checked first, so saving the same key twice leaves two rows, and find
	 * then returns whichever comes first.
	 */
	public static void save(String rid, String time, String type) {
		Bonus obj = new Bonus();
		obj.setHas_data(0);
		obj.setIs_get(0);
		obj.setRid(rid);
		obj.setType(type);
		obj.setTime(time);
		obj.setIs_show(0);
		List<Bonus> list = new ArrayList<Bonus>();
		list.add(obj);
		DataSupport.saveAll(list);
	}

	/**
	 * Sets is_show to 1 on every row matching all three keys, and changes nothing when no row
	 * matches; updateGet and updateData work the same way for their flags.
	 */
	public static void updateShow(String time, String rid, String type) {
		ContentValues values = new ContentValues();
		values.put(IS_SHOW, 1);
		DataSupport.updateAll(Bonus.class, values, "time = ? and rid = ? and type = ?", time, rid, type);
	}

	public static void updateGet(String time, String rid, String type) {
		ContentValues values = new ContentValues();
		values.put(IS_GET, 1);
		DataSupport.updateAll(Bonus.class, values, "time = ? and rid = ? and type = ?", time, rid, type);
	}

	public static void updateData(String time, String rid, String type) {
		ContentValues values = new ContentValues();
		values.put(HAS_DATA, 1);
		DataSupport.updateAll(Bonus.class, values, "time = ? and rid = ? and type = ?", time, rid, type);

	}

	/**
	 * Returns null when no row matches.
	 */
	public static Bonus find(String rid, String time, String type) {
		Bonus bonus = null;
		List<Bonus> list = DataSupport.where("rid = ? and type = ? and time = ?", rid, type, time).find(Bonus.class);
		if (list != null && list.size() > 0) {
			bonus = list.get(0);
		}
		return bonus;
	}
}
