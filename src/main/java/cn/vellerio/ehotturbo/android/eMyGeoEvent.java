/*
 * Represents a map feature event that is either backed by a native handle or built from plain Java
 * fields. The native-backed accessors read and change the feature's geometry, position, tag, text,
 * angle, style, type and visibility through the handle. The five public fields are set only by the
 * second constructor and are not read by any method in this class. Returned native handles are
 * wrapped in Java objects, and a handle of 0 maps to null.
 */
package cn.vellerio.ehotturbo.android;

import android.graphics.Bitmap;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

/**
 * 地物事件类型,包含几何体、样式、标签、标签图片和高度等属性
 */
public class eMyGeoEvent {
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyGeoEvent(int h) {
		handle = h;
	}

	public eMyOGCGeometry geom; // 几何体信息
	public eMyStyle style; // 样式
	public String tag; // 标签文本
	public Bitmap bmp; // 标签图片
	public float height; // 三维显示时的高度

	/**
	 * This constructor leaves handle at 0, so the native-backed methods receive 0 as their handle.
	 */
	public eMyGeoEvent(eMyOGCGeometry geom, eMyStyle style, String tag,
			Bitmap bmp, float height) {
		super();
		this.geom = geom;
		this.style = style;
		this.tag = tag;
		this.bmp = bmp;
		this.height = height;
	}

	public int getHandle() {
		return handle;
	}

	public eMyPoint2D getCenter() {
		int h = GetCenter(handle);
		if (h != 0) {
			return new eMyPoint2D(h);
		}
		return null;
	}

	public eMyGeometry getGeometry() {
		int h = this.getGeometry(handle);
		if (h != 0) {
			return new eMyGeometry(h);
		}
		return null;
	}

	public void setGeometry(eMyGeometry geom) {
		this.setGeometry(handle, geom.getHandle());
	}

	public void move(double dx, double dy) {
		Move(handle, dx, dy);
	}

	public void moveTo(double dx, double dy) {
		MoveTo(handle, dx, dy);
	}

	public String getTag() {
		return GetTag(handle);
	}

	/**
	 * Maps native codes 1, 3 and 5 to POINT, LINESTRING and POLYGON; any other code, such as 2 or
	 * 7, yields NONE.
	 */
	public eGeometryType getType() {
		int type = this.getType(handle);
		eGeometryType eType = eGeometryType.NONE;
		switch (type) {
		case 1:
			eType = eGeometryType.POINT;
			break;
		case 3:
			eType = eGeometryType.LINESTRING;
			break;
		case 5:
			eType = eGeometryType.POLYGON;
			break;
		}
		return eType;
	}

	/**
	 * Sends the value of type.getInt() to native code; getType decodes only 1, 3 and 5 back.
	 */
	public void setType(eGeometryType type) {
		this.setType(handle, type.getInt());
	}

	public int getAngle() {
		return this.getAngle(handle);
	}

	public void setAngle(int angle) {
		this.setAngle(handle, angle);
	}

	public String getText() {
		return GetText(handle);
	}

	public void setText(String name) {
		SetText(handle, name);
	}

	public boolean isVisible() {
		return this.IsVisible(handle) == 1;
	}

	/**
	 * The boolean is sent as 1 or 0, and isVisible treats only 1 as true.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			this.SetVisible(handle, 1);
		} else {
			this.SetVisible(handle, 0);
		}
	}

	public eMyStyle getStyle() {
		int h = this.getStyle(handle);
		if (h != 0) {
			return new eMyStyle(h);
		}
		return null;
	}

	public void setStyle(eMyStyle s) {
		this.setStyle(handle, s.getHandle());
	}

	private native int getGeometry(int handle);

	private native void setGeometry(int handle, int geometry);

	private native int GetCenter(int handle);

	private native void Move(int handle, double dx, double dy);

	private native void MoveTo(int handle, double dx, double dy);

	private native String GetTag(int handle);

	private native int getType(int handle);

	private native void setType(int handle, int type);

	private native int getAngle(int handle);

	private native void setAngle(int handle, int angle);

	private native int getStyle(int handle);

	private native void setStyle(int handle, int style);

	private native String GetText(int handle);

	private native void SetText(int handle, String text);

	private native int IsVisible(int handle);

	private native void SetVisible(int handle, int visible);
}
