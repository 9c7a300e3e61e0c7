/*
 * Wraps a native geometry collection by handle. It replaces the base defaults with native calls
 * for the type code, point count, area, length, emptiness, boundary, cloning and part access. A
 * fixed 0–7 table maps native type codes to eGeometryType, and getGeometryN uses the same codes to
 * choose a wrapper class. Coordinate arrays and the GeoPoint accessors return null. The array
 * constructor sets no handle; subclasses call it and then create the native collection from the
 * parts' handles.
 */
package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.GeoPoint;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

import java.util.List;

public class eMyOGCGeometryCollection extends eMyOGCGeometry
{
	static {
	       System.loadLibrary("emygis3d-jni");
    }
	
	/**
	 * Adopts an existing native handle; subclasses reach this through super(h).
	 */
	public eMyOGCGeometryCollection(int h)
	{
		handle = h;
	}
	
	/**
	 * The handle stays 0 here. The multi-point and multi-line-string subclasses then set it with
	 * their own native Create.
	 */
	public eMyOGCGeometryCollection(eMyOGCGeometry[] geometries)
	{
		
	}
	
	@Override
	public int getHandle()
	{
		return handle;
	}
	
	@Override
	public String getGeometryType() {
		return "GeometryCollection";
	}

	/**
	 * For example, native code 6 becomes MULTIPOLYGON, and any code outside 0–7 becomes NONE.
	 */
	@Override
	public eGeometryType getGeometryTypeId() {
		eGeometryType type;
    	int ret = GetGeometryTypeId(this.handle);
    	switch(ret)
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

	/**
	 * Wraps the native coordinate, or returns null when the native handle is 0.
	 */
	@Override
	public eMyOGCCoordinate getCoordinate() {
		int h = GetCoordinate(this.handle);
		return (h != 0) ? new eMyOGCCoordinate(h) : null;
	}

	@Override
	public eMyOGCCoordinate[] getCoordinates() {
		return null;
	}

	@Override
	public int getNumPoints() {
		return GetNumPoints(this.handle);
	}
		
	@Override
	public boolean isEmpty()
	{
		int ret = IsEmpty(this.handle);
		return ret == 1;
	}

	@Override
	public eMyOGCGeometry clone() {
		int h = Clone(this.handle);
		return  (h != 0) ? new eMyOGCGeometryCollection(h) : null;
	}

	/**
	 * The native boundary is wrapped as a line string.
	 */
	@Override
	public eMyOGCGeometry getBoundary() {
		int h = GetBoundary(this.handle);
		return  (h != 0) ? new eMyOGCLineString(h) : null;
	}

	@Override
	public void normalize()
	{
		Normalize(this.handle);
	}

	@Override
	public double getArea() {
		return  GetArea(this.handle);
	}

	@Override
	public double getLength() {
		return  GetLength(this.handle);
	}

	/**
	 * Counts parts natively, which replaces the base value of 1.
	 */
	@Override
	public int getNumGeometries() {
		return  GetNumGeometries(handle);
	}

	/**
	 * The part is wrapped by its native type code (as in getGeometryTypeId); a multi geometry or
	 * collection part is wrapped as a collection, and a zero native handle gives null.
	 */
	@Override
	public eMyOGCGeometry getGeometryN(int n) {
		int h = GetGeometryN(handle, n);
		if (h == 0)
			return null;
		switch(GetGeometryTypeId(h))
		{
		case 0:
			return new eMyOGCPoint(h);
		case 1:
		// Codes 1 and 2, line string and linear ring, share the line-string wrapper.
		case 2:
			return new eMyOGCLineString(h);
		case 3:
			return new eMyOGCPolygon(h);
		default:
			return new eMyOGCGeometryCollection(h);
		}
	}
	
	private native int  Clone(int g);
	
	private native double GetArea(int g);

	private native int  GetBoundary(int g);

	private native int  GetCoordinate(int g);

	private native int GetGeometryN(int g,int n);

	private native int GetGeometryTypeId(int g);

	private native double GetLength(int g);

	private native int  GetNumGeometries(int g);

	private native int  GetNumPoints(int g);

	private native int  IsEmpty(int g);

	private native void  Normalize(int g);
	

	@Override
	public List<GeoPoint> getPointList() {
		return null;
	}

	@Override
	public GeoPoint getCenterPoint() {
		return null;
	}

	@Override
	public GeoPoint getPoint() {
		return null;
	}
}
