/*
 * Abstract base for geometries that live in native code, where each Java object holds an int
 * handle to its native counterpart. Predicates and set operations pass this handle, and the other
 * geometry's handle, to native functions. A predicate is true only when native code returns 1. A
 * constructive result with a nonzero handle is wrapped in a new eMyOGCPolygon, and a 0 handle
 * gives null. Subclasses supply the type name, coordinates, boundary, emptiness, cloning and
 * GeoPoint access. Several metrics here return fixed defaults that subclasses may override. The
 * static block loads emygis3d-jni before any native call.
 */
package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.GeoPoint;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

import java.util.List;

public abstract class eMyOGCGeometry 
{
	/**
	 * A value of 0 means no native object. The field is public, so subclasses and other code
	 * assign it directly.
	 */
	public int handle = 0;
	static {
	       System.loadLibrary("emygis3d-jni");
    }
	/**
	 * Leaves the handle at 0; subclass constructors assign it afterwards.
	 */
	public eMyOGCGeometry()
	{
		
	}
	
	public eMyOGCGeometry(int h)
	{
		handle = h;
	}
	
	public int getHandle()
	{
		return handle;
	}
	
	/**
	 * Covariant override of Object.clone. The shown subclasses return a new wrapper around a
	 * native clone's handle, or null if that handle is 0.
	 */
	@Override
	public abstract eMyOGCGeometry clone();
	
    /**
     * Does nothing in the base class. Line strings override it to call their native Destroy.
     */
    public void dispose()
	{
		
	}
    
    public abstract  String  getGeometryType();
    
    public abstract eGeometryType getGeometryTypeId();
    
    public abstract eMyOGCCoordinate getCoordinate();
    
    public abstract eMyOGCCoordinate[] getCoordinates();
    
    /**
     * By default the geometry counts as a single part: the count is 1 and getGeometryN returns
     * this for any n. Collections override both methods.
     */
    public int getNumGeometries()
    {
    	return 1;
    }
   
    public eMyOGCGeometry getGeometryN(int n)
    {
    	return this;
    }
    
    public abstract  int getNumPoints();
        
    /**
     * Returns 0.0 without calling native code.
     */
    public double distance(eMyOGCGeometry g)
    {
    	return 0.0;
    }

    public boolean isWithinDistance(eMyOGCGeometry geom, double distance)
    {
    	int ret = IsWithinDistance(handle, geom.getHandle(), distance);
    	return ret == 1;
    }
    
    /**
     * The defaults below (false, 0.0, 0.0, null, null) make no native call. Collections override
     * area and length, and line strings override length.
     */
    public boolean isRectangle()
    {
    	return false;
    }
    
    public double getArea()
    {
    	return 0.0;
    }
    
    public double getLength()
    {
    	return 0.0;
    }
       
    public eMyOGCPoint getCentroid()
    {
    	return null;
    }
    
    public eMyOGCPoint getInteriorPoint()
    {
    	return null;
    }
    
    public abstract eMyOGCGeometry getBoundary();
    
    /**
     * The native envelope geometry is always wrapped as a polygon. getEnvelopeInternal returns the
     * plain rectangle wrapper instead.
     */
    public eMyOGCGeometry getEnvelope()
    {
    	int h =  GetEnvelope(this.handle); 
    	return   (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public  eMyOGCEnvelope getEnvelopeInternal()
    {
    	int h =  GetEnvelopeInternal(this.handle); 
    	return   (h != 0) ? new eMyOGCEnvelope(h) : null;
    }
    
    /**
     * Each predicate calls getHandle on its argument, so a null argument throws
     * NullPointerException.
     */
    public boolean disjoint(eMyOGCGeometry g)
    {
    	int ret = Disjoint(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean touches(eMyOGCGeometry g)
    {
    	int ret = Touches(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean intersects(eMyOGCGeometry g)
    {
    	int ret = Intersects(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean crosses(eMyOGCGeometry g)
    {
    	int ret = Crosses(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean within(eMyOGCGeometry g)
    {
    	int ret = Within(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean contains(eMyOGCGeometry g)
    {
    	int ret = Contains(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean overlaps(eMyOGCGeometry g)
    {
    	int ret = Overlaps(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean covers(eMyOGCGeometry g)
    {
    	int ret = Covers(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    public boolean coveredBy(eMyOGCGeometry g)
    {
    	int ret = CoveredBy(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    /**
     * This overloads Object.equals rather than overriding it, so equals(Object) and hash-based
     * collections still compare by identity.
     */
    public boolean equals(eMyOGCGeometry g)
    {
    	int ret = Equals(this.handle, g.getHandle());
    	return ret == 1;
    }
    
    /**
     * The three buffer forms differ only in how many parameters reach native code. Each wraps a
     * nonzero result as a polygon and returns null for 0.
     */
    public eMyOGCGeometry buffer(double distance)
    {
    	int h = Buffer(this.handle, distance);
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public eMyOGCGeometry buffer(double distance, int quadrantSegments)
    {
    	int h = Buffer2(this.handle, distance, quadrantSegments);
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public eMyOGCGeometry buffer(double distance, int quadrantSegments, int endCapStyle)
    {
    	int h = Buffer3(this.handle, distance, quadrantSegments,  endCapStyle);
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public abstract boolean isEmpty();
       
    public eMyOGCGeometry convexHull()
    {
    	int h = ConvexHull(this.handle);
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    /**
     * Set operations wrap any nonzero result as eMyOGCPolygon, whatever kind of geometry native
     * code returned.
     */
    public eMyOGCGeometry intersection(eMyOGCGeometry other)
    {
    	int h = Intersection(this.handle,other.getHandle());
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public eMyOGCGeometry union(eMyOGCGeometry other)
    {
    	int h = Union(this.handle,other.getHandle());
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public eMyOGCGeometry difference(eMyOGCGeometry other)
    {
    	int h = Difference(this.handle,other.getHandle());
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public eMyOGCGeometry symDifference(eMyOGCGeometry other)
    {
    	int h = SymDifference(this.handle,other.getHandle());
    	return  (h != 0) ? new eMyOGCPolygon(h) : null;
    }
    
    public abstract void  normalize();
    
    /**
     * The native functions take and return handles as int and report booleans as int, which the
     * Java side reads as true only for 1.
     */
    private native int  Buffer(int g, double distance);
    
    private native int  Buffer2(int g, double distance, int quadrantSegments);
    
    private native int  Buffer3(int g, double distance, int quadrantSegments, int endCapStyle);
	
    private native int Clone(int g);
	
	private native int  Contains(int g, int other);
	
	private native int  ConvexHull(int g);
	
	private native int  CoveredBy(int g,int other);
	
	private native int  Covers(int g, int other);
	
	private native int  Crosses(int g, int other);
	
	private native int  Difference(int g, int other);
	
	private native int  Disjoint(int g, int other);
	
	private native int  Equals(int g, int other);
	
	private native int GetEnvelope(int g);
	
	private native int  GetEnvelopeInternal(int g);
		
	private native int  Intersection(int g, int other);
	
	private native int  Intersects(int g,int other);
		
	private native int  IsWithinDistance(int g, int other, double distance);
	
	private native int Overlaps(int g, int other);
	
	private native int  SymDifference(int g, int other);
	
	private native int  Touches(int g, int other);
	
	private native int Union(int g, int other);
	
	private native int  Within(int g, int other);
    
	/**
	 * GeoPoint access in map terms. The collection class returns null for all three.
	 */
	public abstract GeoPoint getCenterPoint();
	
	public abstract GeoPoint getPoint();
	
	public abstract  List<GeoPoint> getPointList();
}
