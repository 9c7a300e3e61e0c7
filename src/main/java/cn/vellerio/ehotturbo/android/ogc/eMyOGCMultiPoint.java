/*
 * Native multi-point wrapper built on the collection class. It is created from an existing handle
 * or from an array of geometries whose handles go to native Create. It supplies its own native
 * type code, clone and boundary, and inherits the other collection methods.
 */
package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.type.eGeometryType;

public class eMyOGCMultiPoint extends eMyOGCGeometryCollection
{
	static {
	       System.loadLibrary("emygis3d-jni");
    }
	public eMyOGCMultiPoint(int h)
	{
		super(h);
	}
	
	/**
	 * Unlike the multi-line-string constructor, there is no cast here: any geometry's handle is
	 * passed on, in input order.
	 */
	public eMyOGCMultiPoint(eMyOGCGeometry[] geometries)
	{
		super(geometries);
		int count = geometries.length;
		int []handles = new int[count];
		for(int i = 0; i < count; ++i)
		{
			handles[i] = geometries[i].getHandle();
		}
		
		// Replaces the 0 handle that the collection constructor left.
		handle = Create(handles);
	}

	@Override
	public String getGeometryType() {
		return "MultiPoint";
	}

	/**
	 * Reads this class's own native type code and maps 0–7 as the collection class does, with NONE
	 * for anything else.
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
		return  (h != 0) ?  new eMyOGCMultiPoint(h) : null;
	}

	/**
	 * The boundary is wrapped as a polygon, or null for a 0 handle.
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
