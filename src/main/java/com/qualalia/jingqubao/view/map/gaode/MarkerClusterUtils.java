/*
 * Groups scenic markers on an AMap so that markers close together on screen are drawn as one. The
 * constructor converts the grid size from dp to pixels and clusters right away. resetMarks
 * rebuilds everything from markerOptionsList using the map's current projection, so the result
 * depends on the zoom and camera at the moment it is called.
 */
package com.qualalia.jingqubao.view.map.gaode;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.qualalia.jingqubao.model.ui.Scenic;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区标记聚合：按当前缩放级别把屏幕上相距不到gridSize像素的标记并成一个气泡
 */
public class MarkerClusterUtils {

	private static final int GRID_SIZE_DP = 40;// 聚合范围，dp

	private Activity activity;
	private AMap aMap;
	private ArrayList<MarkerOptionsExtern> markerOptionsList;
	private List<Scenic> scenics;
	private MyLocationStyle myLocationStyle;
	private int gridSize;

	public MarkerClusterUtils(Activity activity, AMap aMap, ArrayList<MarkerOptionsExtern> markerOptionsList,
			List<Scenic> scenics, MyLocationStyle myLocationStyle) {
		this.activity = activity;
		this.aMap = aMap;
		this.markerOptionsList = markerOptionsList;
		this.scenics = scenics;
		this.myLocationStyle = myLocationStyle;
		// For example, on a screen with density 2.0, 40 dp becomes 80 pixels.
		this.gridSize = (int) (GRID_SIZE_DP * activity.getResources().getDisplayMetrics().density);
		resetMarks();
	}

	/**
	 * 重新聚合并画出标记：每个标记并入第一个包含它的聚合，没有就自己开一个聚合
	 */
	public void resetMarks() {
		Projection projection = aMap.getProjection();
		List<MarkerCluster> clusters = new ArrayList<MarkerCluster>();
		for (MarkerOptionsExtern extern : markerOptionsList) {
			MarkerOptions options = extern.getMarkerOptions();
			MarkerCluster into = null;
			for (MarkerCluster cluster : clusters) {
				// Grouping is greedy and depends on order: a marker joins the first existing
				// cluster whose bounds contain it, so the list order decides which markers end up
				// together.
				if (cluster.getBounds().contains(options.getPosition())) {
					into = cluster;
					break;
				}
			}
			if (into != null) {
				into.addMarker(options);
			} else {
				clusters.add(new MarkerCluster(activity, options, projection, gridSize));
			}
		}

		// clear会连定位图层一起清掉，重新设上
		aMap.clear();
		aMap.setMyLocationStyle(myLocationStyle);
		for (MarkerCluster cluster : clusters) {
			cluster.setPositionAndIcon(scenics);
			// Each cluster's position and icon are set from the scenics before its single marker
			// is added.
			aMap.addMarker(cluster.getOptions());
		}
	}
}
