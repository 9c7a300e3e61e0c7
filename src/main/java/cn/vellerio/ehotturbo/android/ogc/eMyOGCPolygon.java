/*
 * Wraps a native polygon handle and, when built from coordinate arrays, also keeps a Java list of
 * its vertices converted to map coordinates. Native calls answer area, length, rings, hull,
 * emptiness and type, while vertex count, indexed access, averaged centroid and bounding-box
 * center read only that list. Polygons made from a handle or with no arguments have no list, so
 * getNumPoints reports 0 and getPointList returns null for them.
 */
package cn.vellerio.ehotturbo.android.ogc;

import android.util.Log;

import cn.vellerio.ehotturbo.android.GeoPoint;
import cn.vellerio.ehotturbo.android.eMyPoint2D;
import cn.vellerio.ehotturbo.android.eMyTransform;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

import java.util.ArrayList;
import java.util.List;

public class eMyOGCPolygon extends eMyOGCGeometry
{

	/**
	 * 使用已经存在的Polygon的句柄创建对象。
	 * 
	 * @param globalHandle
	 *            Polygon的句柄值。
	 */
	public eMyOGCPolygon(int globalHandle)
	{
		handle = globalHandle;
	}

	public eMyOGCPolygon()
	{
		handle = Create();
	}
	
	/**
	 * Vertex cache in map coordinates, filled only by the array constructor and null otherwise.
	 */
	private List<GeoPoint> ptinPolygon = null;
	static 
	{
		System.loadLibrary("emygis3d-jni");
	}

	public eMyOGCPolygon(double[] xs,double[] ys){
		// The native polygon is built from the raw local xs and ys, while the cache holds the
		// transformed copies; ys needs at least xs.length entries or the loop throws.
		this.handle = Create2(xs,ys);
		this.ptinPolygon = new ArrayList<GeoPoint>(xs.length);
		eMyTransform transform = new eMyTransform();
		for(int i = 0;i < xs.length;i++){
			eMyPoint2D pt = transform.localCoordinateToMapCoordinate(xs[i],ys[i]);
			this.ptinPolygon.add(new GeoPoint(pt.getX(), pt.getY()));
		}
	}
	public int getHandle()
	{
		return handle;
	}

	@Override
	public void dispose()
	{
		Destroy(handle);
	}
	
	public eMyPoint2D getCenter(){
		
		// The native centroid comes back as an int and is handed to eMyPoint2D's int constructor.
		return new eMyPoint2D(GetCentroid(this.handle));
	}
	
	@Override
	public String getGeometryType()
	{
		return "Polygon";
	}

	@Override
	public eGeometryType getGeometryTypeId()
	{
		eGeometryType type = eGeometryType.NONE;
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
	public eMyOGCCoordinate getCoordinate()
	{
		int coordHandle = GetCoordinate(this.handle);
		if (coordHandle != 0)
			return new eMyOGCCoordinate(coordHandle);
		else
			return null;
	}

	@Override
	public eMyOGCCoordinate[] getCoordinates()
	{
		return null;
	}

	@Override
	public int getNumPoints()
	{
		// Counts cached vertices, not the native polygon's points: xs of length 5 gives 5.
		if(ptinPolygon == null)
		{
			return 0;
		}
		else if(this.ptinPolygon.size() == 0)
		{
			return 0;
		}
		else 
		{
			return this.ptinPolygon.size();
		}
	}

	@Override
	public boolean isEmpty()
	{
		return (IsEmpty(this.handle) == 1);
	}

	@Override
	public eMyOGCGeometry clone()
	{
		int newHandle = Clone(handle);

		if (newHandle != 0)
			return new eMyOGCPolygon(newHandle);
		else
			return null;
	}

	@Override
	public eMyOGCGeometry getBoundary()
	{
		int boundaryHandle = GetBoundary(this.handle);

		if (boundaryHandle != 0)
			return new eMyOGCPolygon(boundaryHandle);
		else
			return null;

	}

	@Override
	public void normalize()
	{
		Normalize(this.handle);
	}

	

	public eMyOGCLineString getExteriorRing()
	{
		int ringHandle = GetExteriorRing(this.handle);
		if (ringHandle != 0)
			return new eMyOGCLineString(ringHandle);

		return null;
	}

	public int getNumInteriorRing()
	{
		return GetNumInteriorRing(this.handle);
	}

	public eMyOGCLineString getInteriorRingN(int N)
	{
		// N goes to native code unchecked; a zero handle comes back as null.
		int iRingHandle = GetInteriorRingN(this.handle, N);
		if (iRingHandle != 0)
			return new eMyOGCLineString(iRingHandle);

		return null;
	}

	@Override
	public eMyOGCLineString convexHull()
	{
		// The hull handle is wrapped as an eMyOGCLineString, and zero gives null.
		int cHullHandle = ConvexHull(this.handle);
		if (cHullHandle != 0)
			return new eMyOGCLineString(cHullHandle);

		return null;
	}

	/**
	 * Measures whatever geometry the argument names, not this.handle, so a caller passes it, as in
	 * getArea(getHandle()).
	 */
	public double getArea(int globalhandle)
	{
		return GetArea(globalhandle);
	}


	@Override
	public double getLength()
	{
		return GetLength(this.handle);

	}

	public boolean IsRectangle()
	{
		return (IsRectangle(this.handle) == 1);
	}

	public eMyPoint2D getPointAtIndex(int index){
		int ptSize = this.getNumPoints();
		eMyPoint2D pt2D = null;
		// Only the upper bound is checked: an index at or past the count gives null, while a
		// negative one throws from List.get. Longitude becomes x and latitude y.
		if(index < ptSize)
		{
			GeoPoint pt = ptinPolygon.get(index);
			pt2D = new eMyPoint2D(pt.m_Longitude,pt.m_Latitude);

		}
		return pt2D;
	}

	public List<GeoPoint> getPointList(){
		return ptinPolygon;
	}

	public eMyPoint2D calculateCentroid(){
		// Averages the first n-1 cached vertices: for (0,0),(2,0),(2,2),(0,2),(0,0), n is 5 and
		// the sums 4 and 4 over 4 give (1,1).
		int pt_Count = this.getNumPoints();
		double _x = 0.0;double _y = 0.0;
		eMyPoint2D centerPt = null;
		try{
			// The ring's last point repeats its first, so it is left out of the sum and the count.
			for(int i = 0;i < pt_Count - 1;i++){
				eMyPoint2D ptTmp = this.getPointAtIndex(i);
				_x += ptTmp.getX();_y += ptTmp.getY();
			}
			_x = _x / (pt_Count - 1);
			_y = _y / (pt_Count - 1);
			centerPt = new eMyPoint2D(_x,_y);
		}catch(Exception e)
		{
			// Any exception while reading points is logged, and the method then returns null.
			Log.e("eMyOGCPolygon", e.getMessage());
		}
		return centerPt;
	}

	public GeoPoint getCenterPoint() {
			// Returns the midpoint of the vertices' bounding box, seeded from element 0, so at
			// least one cached point is required; longitudes 0 to 4 and latitudes 1 to 3 give (2,
			// 2).
			double minLongitude = ptinPolygon.get(0).m_Longitude;
			double maxLongitude = ptinPolygon.get(0).m_Longitude;
			double minLatitude = ptinPolygon.get(0).m_Latitude;
			double maxLatitude = ptinPolygon.get(0).m_Latitude;
			for (int i = 1; i < ptinPolygon.size(); i++) {
				double lon = ptinPolygon.get(i).m_Longitude;
				double lat = ptinPolygon.get(i).m_Latitude; 
				if (lon < minLongitude)
					minLongitude = lon;
				if (lon > maxLongitude)
					maxLongitude = lon;
				if (lat < minLatitude)
					minLatitude = lat;
				if (lat > maxLatitude)
					maxLatitude = lat;
			}
			return new GeoPoint((minLongitude + maxLongitude) / 2, (minLatitude + maxLatitude) / 2);
		}
	
	public GeoPoint getPoint(){
		return null;
	}

	private native void Destroy(int globalHandle);
	//创建Polygon对象句柄
	private native int Create();
	//通过传入的X，Y数组值，创建Polygon对象
	private native int Create2(double[] xs, double[] ys);

	private native int GetCoordinate(int globalHandle);

	private native int GetGeometryTypeId(int globalHandle);

	private native int GetNumPoints(int globalHandle);

	private native int IsEmpty(int globalHandle);

	private native int Clone(int globalHandle);

	private native int GetBoundary(int globalHandle);

	private native void Normalize(int globalHandle);

	private native double GetLength(int globalHandle);

	private native double GetArea(int globalHandle);

	private native int IsRectangle(int globalHandle);

	private native int GetCentroid(int globalHandle);

	private native int GetExteriorRing(int globalHandle);

	private native int GetNumInteriorRing(int globalHandle);

	private native int GetInteriorRingN(int globalHandle, int N);

	private native int ConvexHull(int globalHandle);
}
