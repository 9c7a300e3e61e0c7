/*
 * Wraps a native line string by handle. The coordinate-array constructor creates the native line
 * from local x/y values. It also keeps a Java list of the same points converted to map
 * coordinates, which getPointList returns; the other two constructors leave that list null.
 * Queries for points, endpoints, closure, ring status, length and boundary go to native code. A
 * returned handle is wrapped in a new coordinate, point or polygon object, or gives null when it
 * is 0. Unlike the base class, dispose passes the handle to native Destroy.
 */
package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.GeoPoint;
import cn.vellerio.ehotturbo.android.eMyPoint2D;
import cn.vellerio.ehotturbo.android.eMyTransform;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

import java.util.ArrayList;
import java.util.List;

public class eMyOGCLineString extends eMyOGCGeometry
{
	// Map coordinates of the points given to the coordinate-array constructor
	private List<GeoPoint> ptinLine = null;
	
	static {
	       System.loadLibrary("emygis3d-jni");
    }
		
	public eMyOGCLineString()
	{
		// Makes a new native line; ptinLine stays null with this constructor.
		handle = Create();
	}
	
	public eMyOGCLineString(int h)
	{
		handle = h;
	}
	
	/**
	 * y must have at least as many elements as x, otherwise the loop throws
	 * ArrayIndexOutOfBoundsException after the native line has been made.
	 */
	public eMyOGCLineString(double []x, double[]y)
	{
		handle = Create2(x, y);
		ptinLine = new ArrayList<GeoPoint>(x.length);
		eMyTransform transform = new eMyTransform();
		for(int i = 0; i < x.length; ++i)
		{
			// Each vertex is converted separately, so list index i matches input index i. For
			// example, x={1,2} and y={3,4} add the map forms of (1,3) and then (2,4).
			eMyPoint2D pt = transform.localCoordinateToMapCoordinate(x[i], y[i]);
			ptinLine.add(new GeoPoint(pt.getX(), pt.getY()));
		}
	}
	
	@Override
	public int getHandle()
	{
		return handle;
	}
	
	/**
	 * Only this class, among those shown, frees its native object in dispose.
	 */
	@Override
	public void dispose()
	{
		Destroy(handle);
	}

	
	@Override
	public String getGeometryType() {
		return "LineString";
	}

	@Override
	public eGeometryType getGeometryTypeId() {
		return eGeometryType.LINESTRING;
	}

	@Override
	public eMyOGCCoordinate getCoordinate() {
		int h = GetCoordinate(this.handle);
		return  (h != 0) ? new eMyOGCCoordinate(h) : null;
	}

	@Override
	public eMyOGCCoordinate[] getCoordinates() {
		return null;
	}

	@Override
	public int getNumPoints() {
		return GetNumPoints(this.handle);
	}
		
	/**
	 * Asks native code (true when it returns 1), so a line wrapping a handle, such as a clone, is
	 * judged by its native points.
	 */
	@Override
	public boolean isEmpty()
	{
		return (IsEmpty(this.handle) == 1);
	}

	@Override
	public eMyOGCGeometry clone() {
		int h = Clone(this.handle);
		return  (h != 0) ? new eMyOGCLineString(h) : null;
	}

	/**
	 * The native boundary is wrapped as a polygon.
	 */
	@Override
	public eMyOGCGeometry getBoundary() {
		int h = GetBoundary(this.handle);
		return  (h != 0) ? new eMyOGCPolygon(h) : null;
	}

	@Override
	public void normalize()
	{
		Normalize(this.handle);
	}
	
	/**
	 * n goes to native code unchecked; a 0 result gives null rather than an exception.
	 */
	public eMyOGCCoordinate getCoordinateN(int n)
	{
		int h = GetCoordinateN(this.handle, n);
		return (h != 0) ? new eMyOGCCoordinate(h) : null;
	}
	
	/**
	 * Each call creates a new eMyOGCPoint wrapper around the handle native code returns.
	 */
	public eMyOGCPoint getPointN(int n)
	{
		int h = GetPointN(this.handle, n);
		return (h != 0) ? new eMyOGCPoint(h) : null;
	}
	
	public eMyOGCPoint getStartPoint()
	{
		int h = GetStartPoint(this.handle);
		return (h != 0) ? new eMyOGCPoint(h) : null;
	}
	
	public eMyOGCPoint getEndPoint()
	{
		int h = GetEndPoint(this.handle);
		return (h != 0) ? new eMyOGCPoint(h) : null;
	}
	
	public boolean isClosed()
	{
		int ret = IsClosed(this.handle);
		return ret == 1;
	}
	
	public boolean isRing()
	{
		int ret = IsRing(this.handle);
		return ret == 1;
	}
	
	/**
	 * Overrides the base value of 0.0 with the native length.
	 */
	@Override
	public double getLength()
	{
		return GetLength(this.handle);
	}
	
	private native int Clone(int handle);
	
	private native int Create();
	
	private native int Create2(double[]x,double[]y);
	
	private native void Destroy(int handle);
	
	private native int  GetBoundary(int handle);
	
	private native int  GetCoordinate(int handle);
	
	private native int GetCoordinateN(int handle, int n);
	
	private native int  GetEndPoint(int handle);
	
	private native int GetGeometryTypeId(int handle);
	
	private native double GetLength(int handle);
	
	private native int  GetNumPoints(int handle);
	
	private native int  GetPointN(int handle, int n);
	
	private native int  GetStartPoint(int handle);
	
	private native int  IsClosed(int handle);
	
	private native int  IsEmpty(int handle);
	
	private native int  IsRing(int handle);
	
	private native void  Normalize(int handle);
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	@Override
	public List<GeoPoint> getPointList() {
		return ptinLine;
	}

	/**
	 * Lines compute neither a center nor a single point; both methods return null.
	 */
	@Override
	public GeoPoint getCenterPoint() {
		return null;
	}

	@Override
	public GeoPoint getPoint() {
		return null;
	}
};
