package cn.vellerio.ehotturbo.android.ogc;

import cn.vellerio.ehotturbo.android.type.eGeometryType;

/**
 * OGC GeometryCollection(GEOMETRYCOLLECTION)的实现类，是对eMyGIS3D 的
 * MultiPolygon(MULTIPOLYGON)无缝封装(wrap)。
 *
 */
public class eMyOGCMultiPolygon extends eMyOGCGeometryCollection
{
	/**
	 * 使用已经存在的MULTIPOLYGON的句柄创建对象。
	 * 
	 * @param globalHandle
	 *            MULTIPOLYGON的句柄值。
	 */
	public eMyOGCMultiPolygon(int globalHandle)
	{
		// Wraps an existing native handle. No native object is created here.
		super(globalHandle);
	}

	/**
	 * 使用已经存在的eMyOGCGeometry数组创建对象。
	 * 
	 * @param values
	 *            eMyOGCGeometry元素的数组。
	 */
	public eMyOGCMultiPolygon(eMyOGCGeometry[] values)
	{
		// The superclass takes values first, then the native collection is built from the element
		// handles and replaces the handle.
		super(values);
		int n = values.length;
		int[] handles = new int[n];
		for (int i = 0; i < n; i++)
		{
			// Every element must be an eMyOGCPolygon. A null element or one of another type
			// throws here.
			eMyOGCPolygon polygon = (eMyOGCPolygon) values[i];
			// Handles are gathered in array order, so handle i belongs to element i of values.
			handles[i] = polygon.getHandle();
		}
		
		handle = Create(handles);
	}
	
	static {
		// Runs once when the class is initialized, before any constructor or native method here
		// can be reached.
		System.loadLibrary("emygis3d-jni");
	}

	public String getGeometryType()
	{
		return "MultiPolygon";
	}

	/**
	 ***************************************************************************
	 * Return an integer defined in OGCGeometry for a type of this geometry.<br>
	 * Example:0:POINT 5:MULTILINESTRING
	 * 
	 * @return Description 返回该几何的类型.<br>
	 *         示例:0:POINT 5:MULTILINESTRING
	 */
	public eGeometryType getGeometryTypeId()
	{
		eGeometryType type = eGeometryType.NONE;
		int eType = GetGeometryTypeId(this.handle);
		// Native type codes 0 to 7 map one to one onto eGeometryType. Any other code gives NONE.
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

	/**
	 ***************************************************************************
	 * Returns a new geometry, which is a clone of the original geometry.<br>
	 * 
	 * @return Description 返回该几何的复制品.<br>
	 */
	public eMyOGCGeometry clone()
	{
		int newHandle = Clone(handle);
		// A zero handle means the native call failed, and this is reported as null rather than as
		// an exception.
		if (newHandle != 0)
			return new eMyOGCMultiPolygon(newHandle);
		return null;
	}

	/**
	 ***************************************************************************
	 * Return the closure of the combinatorial boundary of this geometry.<br>
	 * 
	 * @return Description 返回此几何的边界.<br>
	 */
	public eMyOGCGeometry getBoundary()
	{
		int boundaryHandle = GetBoundary(this.handle);
		// Same zero-handle rule as clone: no boundary gives null.
		if (boundaryHandle != 0)
			return new eMyOGCPolygon(boundaryHandle);
		return null;
	}

	/***************************************************************************
	 * Destroy the geometry.<br>
	 * 
	 * @param globalHandle
	 *            eMyGIS3D内部对象实际对应的句柄 <br>
	 */
	private native void Destroy(int globalHandle);

	/**
	 ***************************************************************************
	 * Create a new geometry using an array of eMyOGCPolygon.<br>
	 * 
	 * @param geometryHandles
	 *            数组句柄 eMyOGCPolygon的句柄数组.<br>
	 */
	private native int Create(int[] geometryHandles);

	/**
	 ***************************************************************************
	 * Return an integer defined in OGCGeometry for a type of this geometry.<br>
	 * 
	 * <br>
	 * 
	 * @return Description 返回几何的类型.<br>
	 */
	private native int GetGeometryTypeId(int geometryHandle);

	/**
	 ***************************************************************************
	 * Returns a new geometry, which is a clone of the original geometry.<br>
	 * 
	 * @param geometryHandle
	 *            几何句柄<br>
	 * @return Description 几何的复制品.<br>
	 */
	private native int Clone(int geometryHandle);

	/**
	 ***************************************************************************
	 * Return the closure of the combinatorial boundary of this geometry.<br>
	 * 
	 * @param geometryHandle
	 *            几何句柄 <br>
	 * @return Description 此几何的边界.<br>
	 */
	private native int GetBoundary(int geometryHandle);
}
