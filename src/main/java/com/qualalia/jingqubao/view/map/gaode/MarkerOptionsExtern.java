/*
 * Pairs a marker's options with an arbitrary extra object. The clustering code reads back only the
 * options, through getMarkerOptions.
 */
package com.qualalia.jingqubao.view.map.gaode;

import com.amap.api.maps.model.MarkerOptions;

/**
 * 参与聚合的一个标记：标记属性和它附带的数据
 */
public class MarkerOptionsExtern {

	private MarkerOptions markerOptions;

	private Object extra;// 附带的数据

	public MarkerOptionsExtern(MarkerOptions markerOptions, Object extra) {
		this.markerOptions = markerOptions;
		this.extra = extra;
	}

	public MarkerOptions getMarkerOptions() {
		return markerOptions;
	}
}
