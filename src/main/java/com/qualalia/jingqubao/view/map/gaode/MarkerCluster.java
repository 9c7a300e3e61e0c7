/*
 * Groups map markers into one cluster marker. The constructor turns a screen-space square around
 * the first marker into geographic bounds, and addMarker collects further markers.
 * setPositionAndIcon then moves the cluster onto the matching scenic and renders a bubble view
 * into its icon. getView builds that bubble (name, photo, and a count shown only for more than one
 * marker), and getViewBitmap snapshots it. getBounds describes the zoom-dependent area for
 * joining, while getBuildbounds encloses every collected marker. getOptions returns the final
 * marker only after setPositionAndIcon has run; before that it carries the first marker's icon.
 */
package com.qualalia.jingqubao.view.map.gaode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区聚合气泡类
 */
@SuppressLint("InflateParams")
public class MarkerCluster {

	private Activity activity;

	private LatLngBounds bounds;// 该聚合所包含的区域
	
	private MarkerOptions options = new MarkerOptions(); // 该聚合的最终属性
	
	/**
	 * Every marker of the cluster in the order added, starting with the constructor's first
	 * marker; its size is the count drawn on the bubble.
	 */
	private List<MarkerOptions> includeMarkers;
	
	public MarkerCluster(Activity activity,MarkerOptions firstMarker, final Projection projection,
			final int gridSize) {
		this.activity = activity;
		// 由于地图缩放级别的改变，我们要重新计算该聚合所覆盖的区域
		Point position = projection.toScreenLocation(firstMarker.getPosition());
		// Screen y grows downward, so the south-west corner sits at +y. For a marker at (500, 800)
		// with gridSize 100, the corners are (400, 900) and (600, 700).
		Point southwestPoint = new Point(position.x - gridSize,
				position.y + gridSize);
		Point northeastPoint = new Point(position.x + gridSize,
				position.y - gridSize);
		bounds = new LatLngBounds(projection.fromScreenLocation(southwestPoint),
				projection.fromScreenLocation(northeastPoint));
		// Until setPositionAndIcon runs, the cluster shows the first marker's title, icon and
		// snippet at its position, anchored bottom-centre.
		options.anchor(0.5f, 1)	// 这里给一个默认的图标
				.title(firstMarker.getTitle())
				.position(firstMarker.getPosition())
				.icon(firstMarker.getIcon())
				.snippet(firstMarker.getSnippet());

		includeMarkers = new ArrayList<MarkerOptions>();
		includeMarkers.add(firstMarker);
	}
	public void addMarker(MarkerOptions newOptions){
		includeMarkers.add(newOptions);
	}
	
	
	
	/**
	 * Places the cluster on the scenic whose coordinates, after getDoubleDotSix, equal the
	 * position of the most recently added marker, rounded the same way. If several scenics match,
	 * the last one in the list wins. The icon is rendered from that scenic and the marker count.
	 */
	public void setPositionAndIcon(List<Scenic> scenics){
		int markerCount = includeMarkers.size();
		
		// The scenic is chosen by the most recently added marker, not by the first one.
		MarkerOptions lastOptions = includeMarkers.get(includeMarkers.size()-1);
		
		double lat = StringUtil.getDoubleDotSix(lastOptions.getPosition().latitude);
		double lng = StringUtil.getDoubleDotSix(lastOptions.getPosition().longitude);
		
		Scenic sc = null;
		for (Scenic scenic : scenics) {
			double sceLat = StringUtil.getDoubleDotSix(scenic.getLat());
			double sceLng = StringUtil.getDoubleDotSix(scenic.getLng());
			// Exact double comparison of the values rounded on both sides, so the marker matches the
			// scenic it was made from, however many decimals that scenic's coordinates have.
			if(sceLat==lat && sceLng==lng){
				sc = scenic;
			}
		}
		
		// The final position comes from the matched scenic's own unrounded coordinates.
		options.position(new LatLng(sc.getLat(), sc.getLng()));
		options.anchor(0.5f, 1);
		View bubbleView = getView(markerCount,sc);
		// The bubble is rendered to a bitmap because the marker options take an icon, not a view.
		Bitmap bubbleBitmap = getViewBitmap(bubbleView);
		options.icon(BitmapDescriptorFactory.fromBitmap(bubbleBitmap));
	}
	

	public LatLngBounds getBounds() {
		return bounds;
	}
	
	// 这里组合了一个包含所有的markers的最小bounds，供移动至整个marker视野内使用
	public LatLngBounds getBuildbounds() {
		// Unlike getBounds, these bounds come from the marker positions themselves and do not
		// depend on the zoom level. If build throws, the trace is printed and null is returned.
		LatLngBounds b = null;
		LatLngBounds.Builder builder = LatLngBounds.builder();

		for (MarkerOptions marker : includeMarkers) {
			builder.include(marker.getPosition());
		}

		try{
			b = builder.build();
		}catch(Exception e){
			e.printStackTrace();
		}

		return b;
		
	}

	public MarkerOptions getOptions() {
		return options;
	}

	/**
	 * Replaces the whole options object, so a later setPositionAndIcon changes the new one.
	 */
	public void setOptions(MarkerOptions options) {
		this.options = options;
	}
	
	public View getView(int markerCount,Scenic sc) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View infoWindow = inflater.inflate(R.layout.scenic_info_window, null);

		TextView tvName = (TextView) infoWindow.findViewById(R.id.tv_secnic_window_name);
		// A blank scenic name is shown as an empty string.
		tvName.setText(StringUtil.isEmpty(sc.getScenic_region_name())?"":sc.getScenic_region_name());
		PorterShapeImageView imgscenic = (PorterShapeImageView) infoWindow.findViewById(R.id.img_secnic_window);
		ImageLoader.getInstance().displayImage(ImageUrlUtil.getMapBubble(sc.getPhoto()),imgscenic, ImageLoaderUtil.mapBubbleOptions);
		
		TextView tvNum = (TextView) infoWindow.findViewById(R.id.tv_scenic_window_num);
		
		tvNum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommenToast.showShot(activity, "--------view--------");
			}
		});
		
		// The count label appears only for clusters of two or more; a single marker hides it
		// entirely.
		if(markerCount>1){
			tvNum.setVisibility(View.VISIBLE);
			tvNum.setText(String.valueOf(markerCount));
			// This listener replaces the one set above, so a visible count label reacts with its
			// own toast.
			tvNum.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommenToast.showShot(activity, "--------num--------");
				}
			});
		}else{
			tvNum.setVisibility(View.GONE);
		}
		
		return infoWindow;
	}
	
	public List<MarkerOptions> getIncludeMarkers(){
		return includeMarkers;
	}

	public static Bitmap getViewBitmap(View view) {
		// UNSPECIFIED lets the view take its natural size. Laying it out at the origin with that
		// size is needed before the drawing cache can hold its pixels.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
}
