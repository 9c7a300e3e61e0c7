/*
 * Fixed integer codes for geometry types, read back with getInt. The codes run from 0 to 8 in
 * declaration order, so NONE is 0 and GEOMETRYCOLLECTION is 8.
 */
package cn.vellerio.ehotturbo.android.type;

/**
 * 几何体类型. getInt() is the code handed to the native side with a geometry (eMyGeoEvent.setType,
 * eMyTrackingLayer.addEvent): POINT 1, LINESTRING 3 and POLYGON 5 are the codes eMyGeoEvent.getType
 * reads back; each multi type takes the next code after its single type.
 */
public enum eGeometryType {
	NONE(0),
	POINT(1),
	MULTIPOINT(2),
	LINESTRING(3),
	MULTILINESTRING(4),
	POLYGON(5),
	MULTIPOLYGON(6),
	LINEARRING(7),
	GEOMETRYCOLLECTION(8);

	private final int code;

	eGeometryType(int code) {
		this.code = code;
	}

	public int getInt() {
		return code;
	}
}
