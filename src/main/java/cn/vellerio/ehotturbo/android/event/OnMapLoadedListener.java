/*
 * Single callback with no arguments, for when the map has finished loading.
 */
package cn.vellerio.ehotturbo.android.event;

public interface OnMapLoadedListener {
	/**
	 * 地图加载完成监听
	 */
	public abstract void onMapLoaded();
}
