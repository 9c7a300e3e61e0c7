/*
 * Lets Java read a native record set one record at a time, through an int handle. Records are read
 * through the ID, field getters (by column index or by field name) and two geometry readers.
 * getGeometry wraps a native geometry handle in an OGC type chosen by a type code. getGeometryData
 * instead receives the type and coordinates as one double array, and getLonLatArray splits that
 * array into x and y rows before the matching OGC object is built.
 */
package cn.vellerio.ehotturbo.android;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCLineString;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCPoint;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCPolygon;

public class eMyResultSet {
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyResultSet() {
		handle = Create();
	}

	public eMyResultSet(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	public void dispose() {
		Destroy(handle);
	}

	public eMyLayer getLayer() {
		int h = GetLayer(handle);
		return new eMyLayer(h);
	}

	public boolean hasNext() {
		// Only a native result of 1 means another record is available.
		return HasNext(handle) == 1;
	}

	public void reset() {
		Reset(handle);
	}

	public int getID() {
		return GetID(handle);
	}

	public eMyOGCGeometry getGeometry() {
		// The native call returns a two-element array: the geometry handle first, then its type
		// code.
		int[] ret = GetGeometry(handle);
		int h = ret[0];
		int type = ret[1];
		eMyOGCGeometry geometry = null;
		// Codes 0, 1 and 3 are handled. Any other code leaves geometry null, so callers must check
		// for null.
		switch (type) {
		case 0: // POINT
			geometry = new eMyOGCPoint(h);
			break;
		case 1: // LINESTRING
			geometry = new eMyOGCLineString(h);
			break;
		case 3: // POLYGON
			eMyOGCPolygon polygon1 = new eMyOGCPolygon(h);
			int nCount = polygon1.getNumPoints();
			int geoTypeId = polygon1.getGeometryTypeId().getInt();
			geometry = new eMyOGCPolygon(h);
			break;
		}
		return geometry;
	}

	public int getInteger(int index) {
		return GetInteger(handle, index);
	}

	public double getDouble(int index) {
		return GetDouble(handle, index);
	}

	public String getString(int index) {
		return GetString(handle, index);
	}

	/**
	 * The name-based getters use separate native entry points (the S-suffixed ones) from the
	 * index-based getters.
	 */
	public int getInteger(String strField) {
		return GetIntegerS(handle, strField);
	}

	public double getDouble(String strField) {
		return GetDoubleS(handle, strField);
	}

	public String getString(String strField) {
		return GetStringS(handle, strField);
	}

	public eMyOGCGeometry getGeometryData(){
		// The result is laid out as the type code, then the point count, then x and y pairs.
		double[] resultGeo = GetGeometryData(handle);
		eMyOGCGeometry geo = null;
		// The type code comes as a double and is truncated to an int for the switch.
		int type = (int) resultGeo[0];
		// The coordinates are split before the type is checked, so even an unhandled type needs a
		// well-formed array.
		double[][] lonLatArr = getLonLatArray(resultGeo);
		switch (type) {
                case 0: // POINT
                        // A point uses only the first x and y, at lonLatArr[0][0] and
                        // lonLatArr[1][0].
                        geo = new eMyOGCPoint(lonLatArr[0][0], lonLatArr[1][0]);
                    break;
                case 1: // LINESTRING
                        geo = new eMyOGCLineString(lonLatArr[0], lonLatArr[1]);
                    break;
                case 3: // POLYGON
                        geo = new eMyOGCPolygon(lonLatArr[0], lonLatArr[1]);
                    break;
                default:
                	break;
                }
		return geo;
	}
	
	// xyArray layout: [type, pointCount, x0, y0, x1, y1, ...]
	private double[][] getLonLatArray(double[] xyArray){
		// Row length comes from the count in xyArray[1], while the loop runs to the end of the
		// array, so the count must match the number of pairs. Example: [1, 2, 10, 20, 11, 21]
		// gives row 0 = {10, 11} (x) and row 1 = {20, 21} (y).
		double[][] resultArray = new double[2][(int) xyArray[1]];
		for(int i = 2, j = xyArray.length, k = 0; i < j; i += 2, k ++){
			resultArray[0][k] = xyArray[i];
			resultArray[1][k] = xyArray[i + 1];
		}
		return resultArray;
	}
	
	private native int Create();

	private native void Destroy(int handle);

	private native void Close(int handle);

	private native int GetLayer(int handle);

	private native int HasNext(int handle);

	private native void Reset(int handle);

	private native int GetID(int handle);

	private native int[] GetGeometry(int handle);

	private native int GetInteger(int handle, int index);

	private native double GetDouble(int handle, int index);

	private native String GetString(int handle, int index);

	private native int GetIntegerS(int handle, String strField);

	private native double GetDoubleS(int handle, String strField);

	private native String GetStringS(int handle, String strField);
	
	private native double[] GetGeometryData(int handle);
	
}
