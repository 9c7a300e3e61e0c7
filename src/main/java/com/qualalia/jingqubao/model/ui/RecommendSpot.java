/*
 * Describes a recommended scenic spot that is stored through LitePal and is Serializable with a
 * fixed serialVersionUID of 1. It groups the spot's ids, name, brief, photo, score, batch number
 * and suggested time with nested _Id, Geom and Experience objects. It has no logic of its own:
 * every method reads or writes one field.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class RecommendSpot extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * _id and geom are public as well as having accessors, so callers can change them without
	 * going through the setters.
	 */
	public _Id _id;
	private String scenic_spot_id;
	private Experience experience;
	private String rid;
	private String scenic_spot_name;
	public Geom geom;
	private String brief;
	private String photo;
	/**
	 * score is an int, so it reads 0 when never set; the other fields are Strings or objects and
	 * read null.
	 */
	private int score;
	private String gpx_id;
	private String suggest_time;
	private String batch_num;
	public String getSuggest_time() {
		return suggest_time;
	}

	public void setSuggest_time(String suggest_time) {
		this.suggest_time = suggest_time;
	}

	public _Id get_id() {
		return _id;
	}

	public void set_id(_Id _id) {
		this._id = _id;
	}

	public String getScenic_spot_id() {
		return scenic_spot_id;
	}

	public void setScenic_spot_id(String scenic_spot_id) {
		this.scenic_spot_id = scenic_spot_id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getScenic_spot_name() {
		return scenic_spot_name;
	}

	public void setScenic_spot_name(String scenic_spot_name) {
		this.scenic_spot_name = scenic_spot_name;
	}

	public Geom getGeom() {
		return geom;
	}

	public void setGeom(Geom geom) {
		this.geom = geom;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getGpx_id() {
		return gpx_id;
	}

	public void setGpx_id(String gpx_id) {
		this.gpx_id = gpx_id;
	}

	public String getBatch_num() {
		return batch_num;
	}

	public void setBatch_num(String batch_num) {
		this.batch_num = batch_num;
	}
	public Experience getExperience() {
		return experience;
	}

	public void setExperience(Experience experience) {
		this.experience = experience;
	}
}
