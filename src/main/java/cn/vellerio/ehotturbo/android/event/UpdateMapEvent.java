package cn.vellerio.ehotturbo.android.event;

/**
 * <p>
 * 地图更新事件接口
 * </p>
 */
public interface UpdateMapEvent {
	/**
	 * 地图更新时回调
	 */
    void updateMapEvent();
}
