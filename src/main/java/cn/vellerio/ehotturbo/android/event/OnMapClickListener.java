package cn.vellerio.ehotturbo.android.event;

import cn.vellerio.ehotturbo.android.eMyPoint2D;

/** 地图点击事件监听 **/
public interface OnMapClickListener {
	/**
	 * <p>
	 * 地图点击监听接口
	 * </p>
	 * 
	 * @param position
	 *            地图坐标
	 * 
	 */
	public abstract void onMapClick(eMyPoint2D position);
}
