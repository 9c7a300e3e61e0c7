/*
 * Provides a lazily created single instance that converts points between local and map coordinates
 * through native calls. Each result comes back as a new eMyPoint2D, or null when the native handle
 * is 0.
 */
package cn.vellerio.ehotturbo.android;

public class eMyTransform {

	private static eMyTransform instance = null;
	public static eMyTransform getInstance()
	{
		if (instance == null)
			instance = new eMyTransform();
		return instance;
	}
	public eMyPoint2D localCoordinateToMapCoordinate(double x,double y){
		int h = LocalCoordinateToMapCoordinate(x,y);
		return (h!=0?new eMyPoint2D(h):null);
	}
	public eMyPoint2D mapCoordinateToLocalCoordinate(double x,double y){
		int h = MapCoordinateToLocalCoordinate(x,y);
		return (h!=0?new eMyPoint2D(h):null);
	}
	private native int LocalCoordinateToMapCoordinate(double x,double y);
	private native int MapCoordinateToLocalCoordinate(double x,double y);
	static
	{
		System.loadLibrary("emygis3d-jni");
	}
}
