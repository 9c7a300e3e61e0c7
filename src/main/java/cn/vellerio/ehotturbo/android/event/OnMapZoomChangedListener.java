package cn.vellerio.ehotturbo.android.event;

/** 地图缩放变化监听接口 **/
public interface OnMapZoomChangedListener {
	/**
	 * 地图缩放级别监听接口函数
	 */
    public abstract void onMapZoomChanged(float zoom);
}
