/*
 * LitePal-backed spot model: instances are DataSupport rows, and findSpot reads one back by
 * scenic_spot_id. The two list helpers scan a list already in memory, turning a spot id into its
 * gpx_id and a gpx_id back into its spot, so records and map ids can be matched in either
 * direction.
 */
package com.qualalia.jingqubao.model.ui;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 景点, stored through LitePal (geom, share and experience are not stored). rid is its scenic
 * area's id; gpx_id is its id on the scenic map.
 */
public class Spot extends DataSupport {
	private String scenic_spot_id;
	private String scenic_spot_name;
	private String rid;
	private String gpx_id;
	private String photo;
	private String score;//评分，整数
	private String tel;
	private Geom geom;
	private Share share;
	private List<Experience> experience;

	public String getScenic_spot_id() {
		return scenic_spot_id;
	}

	public String getScenic_spot_name() {
		return scenic_spot_name;
	}

	public String getRid() {
		return rid;
	}

	public String getPhoto() {
		return photo;
	}

	public String getScore() {
		return score;
	}

	public String getTel() {
		return tel;
	}

	public Geom getGeom() {
		return geom;
	}

	public Share getShare() {
		return share;
	}

	public List<Experience> getExperience() {
		return experience;
	}

	/**
	 * The stored spot with this id, or null.
	 */
	public static Spot findSpot(String sid) {
		// sid is bound as a query parameter; if several stored rows share this id the first one
		// returned wins, and no match gives an empty list, hence null.
		List<Spot> list = DataSupport.where("scenic_spot_id = ?", sid).find(Spot.class);
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * The gpx id of the spot with this id, or null when spots is null or holds none.
	 */
	public static String getGpxIdBySid(List<Spot> spots, String sid) {
		if (spots != null) {
			for (Spot spot : spots) {
				// Linear scan that returns the first match; a null sid never matches, so it yields
				// null even if a spot has a null id.
				if (sid != null && sid.equals(spot.scenic_spot_id)) {
					return spot.gpx_id;
				}
			}
		}
		return null;
	}

	/**
	 * The spot with this gpx id, or null when spots is null or holds none.
	 */
	public static Spot getSpotByGpxId(List<Spot> spots, String gpxId) {
		if (spots != null) {
			for (Spot spot : spots) {
				// Same scan keyed on gpx_id; a null gpxId returns null rather than matching a spot
				// without one.
				if (gpxId != null && gpxId.equals(spot.gpx_id)) {
					return spot;
				}
			}
		}
		return null;
	}
}
