/*
 * Extending DataSupport makes each instance a LitePal row that can be saved and queried by its
 * fields. All fields have getters only, and which of them are filled depends on whether the row is
 * a category or a spot audio; scenic_region_id ties either kind to its scenic area.
 */
package com.qualalia.jingqubao.model.ui;

import org.litepal.crud.DataSupport;

/**
 * 景区音频, stored through LitePal. The same type holds an audio category (category_id, name,
 * clogo, try_src) and a spot's audio (scenic_spot_id, src); the spot screens query
 * scenic_spot_id.
 */
public class ResortAudio extends DataSupport {
	private String scenic_region_id;//景区id
	private String scenic_spot_id;//景点id
	private String category_id;//分类id
	private String name;
	private String clogo;//分类图标
	private String src;//音频
	private String try_src;//试听音频

	public String getScenic_region_id() {
		return scenic_region_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getName() {
		return name;
	}

	public String getClogo() {
		return clogo;
	}

	public String getSrc() {
		return src;
	}

	public String getTry_src() {
		return try_src;
	}
}
