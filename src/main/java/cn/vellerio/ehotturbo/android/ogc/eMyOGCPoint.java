/*
 * Wraps one point held by the native emygis3d-jni library behind an int handle, and each query
 * goes to a private native method that takes that handle. Constructors either create a new native
 * point, empty or from x and y, or adopt an existing handle, and dispose passes the handle to
 * Destroy.
 */
package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.GeoPoint;
import cn.vellerio.ehotturbo.android.eMyPoint2D;
import cn.vellerio.ehotturbo.android.eMyTransform;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

import java.util.List;

public class eMyOGCPoint extends eMyOGCGeometry
{
	public eMyOGCPoint()
	{
		handle = Create();
	}

	public eMyOGCPoint(double x, double y)
	{
		handle = Create2(x, y);
	}

	/**
	 * Adopts the given handle as is: no native object is created, so this instance and the
	 * caller's handle refer to the same native point.
	 */
	public eMyOGCPoint(int globalHandle)
	{
		handle = globalHandle;
	}
	static {
		// Runs at class initialization, so the native methods can bind before any constructor
		// calls Create or Create2.
		System.loadLibrary("emygis3d-jni");
	}

	// wrapper public method
	@Override
	public int getHandle()
	{
		return handle;
	}

	@Override
	public void dispose()
	{
		Destroy(handle);
	}

	@Override
	public String getGeometryType()
	{
		return "Point";
	}

	@Override
	public eMyOGCCoordinate getCoordinate()
	{
		return new eMyOGCCoordinate(getX(), getY());
	}

	@Override
	public eMyOGCCoordinate[] getCoordinates()
	{
		return null;
	}

	@Override
	public int getNumPoints()
	{
		// Taken from the native emptiness flag: 0 for an empty point, otherwise 1.
		return isEmpty() ? 0 : 1;
	}

	@Override
	public boolean isEmpty()
	{
		return (IsEmpty(this.handle) == 1);
	}

	@Override
	public eMyOGCGeometry getBoundary()
	{
		int boundaryHandle = GetBoundary(this.handle);
		// A zero handle from native code means no result and gives null; any other handle is
		// wrapped as an eMyOGCPolygon.
		if (boundaryHandle != 0)
			return new eMyOGCPolygon(boundaryHandle);

		return null;
	}

	@Override
	public void normalize()
	{

	}

	public double getX()
	{
		return GetX(this.handle);
	}

	public double getY()
	{
		return GetY(this.handle);
	}

	@Override
	public eMyOGCGeometry clone()
	{
		int newHandle = Clone(handle);
		if (newHandle != 0)
			return new eMyOGCPoint(newHandle);
		return null;
	}

	@Override
	public eGeometryType getGeometryTypeId()
	{
		eGeometryType type = eGeometryType.NONE;
		// Native codes 0 to 7 map in order from POINT to GEOMETRYCOLLECTION; any other code, such
		// as 8, yields NONE.
		int eType = GetGeometryTypeId(this.handle);
		switch (eType)
		{
			case 0:
				type = eGeometryType.POINT;
				break;
			case 1:
				type = eGeometryType.LINESTRING;
				break;
			case 2:
				type = eGeometryType.LINEARRING;
				break;
			case 3:
				type = eGeometryType.POLYGON;
				break;
			case 4:
				type = eGeometryType.MULTIPOINT;
				break;
			case 5:
				type = eGeometryType.MULTILINESTRING;
				break;
			case 6:
				type = eGeometryType.MULTIPOLYGON;
				break;
			case 7:
				type = eGeometryType.GEOMETRYCOLLECTION;
				break;
			default:
				type = eGeometryType.NONE;
				break;
		}
		return type;
	}

	@Override
	public List<GeoPoint> getPointList() {
		return null;
	}

	@Override
	public GeoPoint getCenterPoint() {
		return null;
	}
	
	public GeoPoint getPoint(){
		
		eMyTransform transform = new eMyTransform();
		// A new eMyTransform turns the native local x and y into map coordinates, which become the
		// two GeoPoint arguments.
		eMyPoint2D pt = transform.localCoordinateToMapCoordinate(getX(),getY());
		return new GeoPoint(pt.getX(), pt.getY());
	}

	// 其他的 Method
	private native void Destroy(int globalHandle);

	private native int Create();

	private native int Create2(double x, double y);

	private native int Clone(int globalHandle);

	private native int GetGeometryTypeId(int globalHandle);

	private native int IsEmpty(int globalHandle);

	private native int GetBoundary(int globalHandle);

	private native double GetX(int geometryHandle);

	private native double GetY(int geometryHandle);


}
