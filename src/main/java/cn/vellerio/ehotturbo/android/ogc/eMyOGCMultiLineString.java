/*
 * Native multi-line-string wrapper built on the collection class. It is created either from an
 * existing handle or from an array of line strings whose handles go to native Create. It has its
 * own native functions for the type code, cloning and boundary, and inherits the other collection
 * behavior.
 */
package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.type.eGeometryType;

public class eMyOGCMultiLineString extends eMyOGCGeometryCollection
{
	static {
	       System.loadLibrary("emygis3d-jni");
    }
		
	public eMyOGCMultiLineString(int h)
	{
		super(h);
	}
	
	/**
	 * Each element must be an eMyOGCLineString, or the cast throws ClassCastException; a null
	 * array throws on length.
	 */
	public eMyOGCMultiLineString(eMyOGCGeometry[] geometries)
	{
		super(geometries);
		int count = geometries.length;
		// Handles keep input order: lines with handles a and b give {a, b}. The native result then
		// replaces the 0 handle left by super.
		int []handles = new int[count];
		for(int i = 0; i < count; ++i)
		{
			eMyOGCLineString ls = (eMyOGCLineString)geometries[i];
			handles[i] = ls.getHandle();
		}
		
		handle = Create(handles);
	}

	@Override
	public String getGeometryType() {
		return "MultiLineString";
	}

	/**
	 * Uses this class's own native type function; the codes map as in the collection class.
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
	
	@Override
	public eMyOGCGeometry clone() {
		int h = Clone(this.handle);
		return  (h != 0) ?  new eMyOGCMultiLineString(h) : null;
	}

	/**
	 * The native boundary is wrapped as a polygon.
	 */
	@Override
	public eMyOGCGeometry getBoundary() {
		int h = GetBoundary(this.handle);
		return  (h != 0) ? new eMyOGCPolygon(h) : null;
	}
	
	private native int  Clone(int handle);
	
	private native int Create(int[]handles);
	
	private native void Destroy(int handle);
	
	private native int  GetBoundary(int handle);
	
	private native int GetGeometryTypeId(int handle);
}
