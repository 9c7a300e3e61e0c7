/*
 * Describes an activity stored through LitePal and answers, for a scenic id, whether the rain or
 * the ticket activity covers it. Both static checks read the first stored row whose act_id is the
 * matching code, split its scenicStr on commas and compare each piece exactly with the id. They
 * differ on an empty list: the rain check treats it as covering every scenic id, and the ticket
 * check has no such rule.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Active extends DataSupport implements Serializable {
	private String title;
	private String desc;
	private String url;
	private String act_id;
	private String img;
	private String is_active;
	private String scenicStr;
	/**
	 * Codes compared against is_active (ACTING) and against act_id (RAIN, TICKET) further down.
	 */
	public static final String ACTING = "1";
	public static final String RAIN = "2";
	public static final String GIFT = "3";
	public static final String TICKET = "4";
	public String[] scenics;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}	

	public String[] getScenics() {
		return scenics;
	}

	public void setScenics(String[] scenics) {
		this.scenics = scenics;
	}

	public String getScenicStr() {
		return scenicStr;
	}

	public void setScenicStr(String scenicStr) {
		this.scenicStr = scenicStr;
	}

	public String getIs_active() {
		return is_active;
	}

	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}
	/**
	 * is_active must be non-null, since equals is called on it; any value other than ACTING gives
	 * false.
	 */
	public boolean isActing() {
		return getIs_active().equals(ACTING);
	}
	public static boolean hasRainBonus(String scenicId) {
		boolean hasRain = false;
		// If several rows share this act_id, only the first one returned is checked.
		List<Active> rains = DataSupport.where("act_id = ? ", RAIN).find(Active.class);
		if (rains != null && rains.size() > 0) {
			String scenicIdStr = rains.get(0).getScenicStr();
			// an empty scenic list means the activity applies everywhere
			if(scenicIdStr == null || scenicIdStr.trim().equals("")){
				return true;
			}
			// Pieces are not trimmed: with scenicStr "3, 7" the second piece is " 7", so scenicId
			// "7" does not match, while "3,7" would match.
			String[] scenicIds = scenicIdStr.split(",");
			for (String id : scenicIds) {
				if (id.equals(scenicId)) {
					hasRain = true;
					break;
				}
			}
		}
		return hasRain;
	}

	public static boolean hasTicketBonus(String scenicId) {
		boolean hasTicket = false;
		List<Active> tickets = DataSupport.where("act_id = ? ", TICKET).find(Active.class);
		if (tickets != null && tickets.size() > 0) {
			String[] scenicIds = tickets.get(0).getScenicStr().split(",");
			for (String id : scenicIds) {
				if (id.equals(scenicId)) {
					hasTicket = true;
					break;
				}
			}
		}
		return hasTicket;
	}
}
