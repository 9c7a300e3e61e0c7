/*
 * Wraps a native map layer handle and forwards to native code for its name, bounds, feature count,
 * fields, display and editing flags, zoom range, styles, themes and queries. Boolean flags cross
 * the native boundary as 1 or 0, and reads treat only 1 as true. Native handles returned by
 * lookups and most queries are wrapped in Java objects, with 0 mapped to null. Integer type codes
 * from native code are decoded into eLayerType or OGC geometry subclasses, and the static create
 * method encodes eLayerType the other way.
 */
package cn.vellerio.ehotturbo.android;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCEnvelope;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCLineString;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCPoint;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCPolygon;
import cn.vellerio.ehotturbo.android.type.eLayerType;

public class eMyLayer {
	/**
	 * Supplied by the caller and passed as the first argument to each instance native call; no
	 * method here changes it.
	 */
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyLayer(int h) {
		handle = h;
	}

	public int GetHandle() {
		return handle;
	}

	public String getName() {
		return GetName(handle);
	}

	public eMyOGCEnvelope getBounds() {
		int h = GetBounds(handle);
		if (h != 0) {
			return new eMyOGCEnvelope(h);
		}
		return null;
	}

	public int getCount() {
		return GetCount(handle);
	}

	public int getFieldCount() {
		return GetFieldCount(handle);
	}

	public int getFieldIndex(String name) {
		return GetFieldIndex(handle, name);
	}

	/**
	 * Decodes 1, 3, 5 and 7 to Point, Line, Polygon and Collection; any other code, including 0,
	 * gives Unknown.
	 */
	public eLayerType getType() {
		int t = GetType(handle);
		eLayerType type = eLayerType.Unknown;
		switch (t) {
		case 1:
			type = eLayerType.Point;
			break;
		case 3:
			type = eLayerType.Line;
			break;
		case 5:
			type = eLayerType.Polygon;
			break;
		case 7:
			type = eLayerType.Collection;
			break;
		}
		return type;
	}

	/**
	 * Always returns 0 and makes no native call.
	 */
	public int getID() {
		return 0;
	}

	public double getMinZoom() {
		return GetMinZoom(handle);
	}

	public void setMinZoom(double zoom) {
		SetMinZoom(handle, zoom);
	}

	public double getMaxZoom() {
		return GetMaxZoom(handle);
	}

	public void setMaxZoom(double zoom) {
		SetMaxZoom(handle, zoom);
	}

	public boolean isVisible() {
		return this.IsVisible(handle) == 1;
	}

	/**
	 * The boolean is sent as 1 or 0; setSelectable, setEditable, setSnapable, setZoomRange and
	 * setSymbolFilter follow the same pattern.
	 */
	public void setVisible(boolean v) {
		if (v) {
			this.SetVisible(handle, 1);
		} else {
			this.SetVisible(handle, 0);
		}
	}

	public boolean isSelectable() {
		return this.IsSelectable(handle) == 1;
	}

	public void setSelectable(boolean v) {
		if (v) {
			this.SetSelectable(handle, 1);
		} else {
			this.SetSelectable(handle, 0);
		}
	}

	public boolean isEditable() {
		return this.IsEditable(handle) == 1;
	}

	public void setEditable(boolean v) {
		if (v) {
			this.SetEditable(handle, 1);
		} else {
			this.SetEditable(handle, 0);
		}
	}

	public boolean isSnapable() {
		return this.IsSnapable(handle) == 1;
	}

	public void setSnapable(boolean v) {
		if (v) {
			this.SetSnapable(handle, 1);
		} else {
			this.SetSnapable(handle, 0);
		}
	}

	public boolean isZoomRange() {
		return this.IsZoomRange(handle) == 1;
	}

	public void setZoomRange(boolean v) {
		if (v) {
			this.SetZoomRange(handle, 1);
		} else {
			this.SetZoomRange(handle, 0);
		}
	}

	public boolean isSymbolFilter() {
		return this.IsSymbolFilter(handle) == 1;
	}

	public void setSymbolFilter(boolean v) {
		if (v) {
			this.SetSymbolFilter(handle, 1);
		} else {
			this.SetSymbolFilter(handle, 0);
		}
	}

	/**
	 * Reads the same native tolerance that setTolerance writes.
	 */
	public int getFilterTolerance() {
		return GetTolerance(handle);
	}

	public void setTolerance(int t) {
		SetTolerance(handle, t);
	}

	/**
	 * The result is wrapped even when the native handle is 0, so this always returns a non-null
	 * result set; the other query methods return null instead.
	 */
	public eMyResultSet queryWithBounds(eMyOGCEnvelope enve,
			String whereClause, String extraClause) {
		int h = QueryWithBounds(handle, enve.getHandle(), whereClause,
				extraClause);
		return new eMyResultSet(h);
	}

	public eMyStyle getStyle() {
		int h = GetStyle(handle);
		if (h != 0) {
			return new eMyStyle(h);
		}
		return null;
	}

	public void setStyle(eMyStyle s) {
		SetStyle(handle, s.getHandle());
	}

	/**
	 * The highlight style is fetched separately from getStyle's style; both return null for 0.
	 */
	public eMyStyle getHighlightStyle() {
		int h = GetHighlightStyle(handle);
		if (h != 0) {
			return new eMyStyle(h);
		}
		return null;
	}

	public void setHighlightStyle(eMyStyle s) {
		SetHighlightStyle(handle, s.getHandle());
	}

	public eMyThemeClause themeClause() {
		int h = GetThemeClause(handle);
		if (h != 0) {
			return new eMyThemeClause(h);
		}
		return null;
	}

	public eMyThemeLabel themeLabel() {
		int h = GetThemeLabel(handle);
		if (h != 0) {
			return new eMyThemeLabel(h);
		}
		return null;
	}

	public void setThemeLabel(eMyThemeLabel themeLabel) {
		SetThemeLabel(handle, themeLabel.getHandle());
	}

	/**
	 * Looks up a field by index, while the String overload looks it up by name; both return null
	 * for a 0 handle.
	 */
	public eMyField getFieldAt(int sIndex) {
		int h = GetFieldAt(handle, sIndex);
		if (h != 0) {
			return new eMyField(h);
		}
		return null;
	}

	public eMyField getFieldAt(String name) {
		int h = GetFieldAtS(handle, name);
		if (h != 0) {
			return new eMyField(h);
		}
		return null;
	}

	/**
	 * Has an empty body and so does nothing.
	 */
	public void ZoomTo() {

	}

	/**
	 * Passes this layer's name, fetched through an extra native GetName call, together with the
	 * query definition's handle.
	 */
	public eMyResultSet query(eMyQueryDefn queryDefn) {
		int h = Query(handle, queryDefn.getHandle(), this.getName());
		if (h != 0) {
			return new eMyResultSet(h);
		}
		return null;
	}

	// 按点查询接口
	// x 世界坐标系下的x
	// y 世界坐标系下的y
	// tolerance 容差
	public eMyResultSet queryByPoint(double x, double y, double tolerance) {
		int h = QueryByPoint(handle, x, y, tolerance);
		if (h != 0) {
			return new eMyResultSet(h);
		}
		return null;
	}

	/**
	 * The OGC geometry's handle sets the query area, and whereClause and extraClause are passed
	 * through unchanged.
	 */
	public eMyResultSet QueryByPolygon(eMyOGCGeometry geom,
			String whereClause, String extraClause) {
		int h = QueryByPolygon(handle, geom.getHandle(), whereClause,
				extraClause);
		if (h != 0) {
			return new eMyResultSet(h);
		}
		return null;
	}

	public void addField(String name, String type) {
		AddField(handle, name, type);
	}

	public int deleteField(String name) {
		return DeleteField(handle, name);
	}

	/**
	 * Encodes Point, Line and Polygon as 1, 3 and 5, matching getType's decoding, and returns the
	 * native Create result. Any other type, such as Collection or Unknown, returns 0 without
	 * calling native code.
	 */
	public static int create(String geoPath, eLayerType type) {
		
		int tp = 0;
		if (type == eLayerType.Point) {
			tp = 1;
			return Create(geoPath, tp);
		} else if (type == eLayerType.Line) {
			tp = 3;
			return Create(geoPath, tp);
		} else if (type == eLayerType.Polygon) {
			tp = 5;
			return Create(geoPath, tp);
		}
		return 0;
	}

	public void setLabelTexture(int gID, int textureID, int imageWidth,
			int imageHeight) {
		SetLabelTexture(handle, gID, textureID, imageWidth, imageHeight);
	}

	public float getGeometryHeight() {
		return GetGeometryHeight(handle);
	}

	/**
	 * Native code returns an array whose element 0 is the geometry handle and whose element 1 is a
	 * type code. Codes 0, 1 and 3 become point, line string and polygon wrappers, and any other
	 * code, or a null array, gives null. These codes differ from the 1/3/5 codes that getType
	 * uses.
	 */
	public eMyOGCGeometry getGeometry(int index) {
		int[] ret = this.GetGeometry(handle, index);
		if (ret != null) {
			int h = ret[0];
			int type = ret[1];
			eMyOGCGeometry result = null;
			switch (type) {
			case 0:
				result = new eMyOGCPoint(h);
				break;
			case 1:
				result = new eMyOGCLineString(h);
				break;
			case 3:
				result = new eMyOGCPolygon(h);
				break;
			default:
				result = null;
			}
			return result;
		}
		return null;
	}

	private native int GetBounds(int handle);

	private native int GetCount(int handle);

	private native void SetSymbolFilter(int handle, int symbolFilter);

	private native int IsSymbolFilter(int handle);

	private native int GetFieldIndex(int handle, String name);

	private native int GetTolerance(int handle);

	private native void SetTolerance(int handle, int tolerance);

	private native double GetMinZoom(int handle);

	private native double GetMaxZoom(int handle);

	private native void SetMaxZoom(int handle, double zoom);

	private native void SetMinZoom(int handle, double zoom);

	private native int IsVisible(int handle);

	private native void SetVisible(int handle, int visible);

	private native int IsEditable(int handle);

	private native void SetEditable(int handle, int editable);

	private native int IsSnapable(int handle);

	private native void SetSnapable(int handle, int snapable);

	private native int IsZoomRange(int handle);

	private native void SetZoomRange(int handle, int zoomRange);

	private native void ZoomTo(int handle);

	private native int GetHighlightStyle(int handle);

	private native void SetHighlightStyle(int handle, int style);

	private native String GetName(int handle);

	private native int GetFieldCount(int handle);

	private native int GetID(int handle);

	private native int GetType(int handle);

	private native int GetStyle(int handle);

	private native int QueryWithBounds(int handle, int rect, String whereClause,
			String extClause);

	/**
	 * Static, so it needs no layer handle; it is the only native method in this class that takes
	 * none.
	 */
	private static native int Create(String layerPath, int type);

	private native int DeleteField(int handle, String name);

	private native void AddField(int handle, String name, String type);

	private native int[] GetGeometry(int handle, int index);

	private native void SetLabelTexture(int handle, int gID, int textureID,
			int imageWidth, int imageHeight);

	private native float GetGeometryHeight(int handle);

	private native void SetSelectable(int handle, int selectable);

	private native int IsSelectable(int handle);

	private native void SetStyle(int handle, int style);

	private native int GetThemeClause(int handle);

	private native int GetThemeLabel(int handle);

	private native void SetThemeLabel(int handle, int themeLabel);

	private native int GetFieldAt(int handle, int index);

	private native int GetFieldAtS(int handle, String name);

	private native int Query(int handle, int queryDefn, String layerName);

	private native int QueryByPoint(int handle, double x, double y,
			double tolerance);

	private native int QueryByPolygon(int handle, int g, String whereClause,
			String extraClause);
}
