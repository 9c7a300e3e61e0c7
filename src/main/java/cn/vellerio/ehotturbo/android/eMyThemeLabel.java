/*
 * Wraps a native theme label by handle. Text style, offsets, line length, source field,
 * justification, zoom range and visibility all go through JNI. Visibility is also cached in a Java
 * field, read in the constructor and refreshed after each native change, so setVisible can skip
 * redundant native calls. Native justification ints are mapped to the eHorzJust and eVertJust
 * enums.
 */
package cn.vellerio.ehotturbo.android;

import android.util.Log;

import cn.vellerio.ehotturbo.android.type.eHorzJust;
import cn.vellerio.ehotturbo.android.type.eVertJust;

public class eMyThemeLabel {
	
	//非法句柄值是0
	private int handle = 0;
	
	/**
	 * Reads the native visibility at once, so the cache matches the handle from the start.
	 */
	public eMyThemeLabel(int h)
	{
		handle = h;
		isVisible = isVisible();
	}
	
	public int getHandle()
	{
		return handle;
	}
	
	/**
	 * Returns a new wrapper around the native style handle, or null when the native side returns
	 * 0.
	 */
	public eMyTextStyle getTextStyle() {
		int h = GetTextStyle(handle);
		return (h!=0?new eMyTextStyle(h):null);
	}

	public void setTextStyle(eMyTextStyle ts) {
		SetTextStyle(handle, ts.getHandle());
	}

	public int getOffsetX() {
		return GetOffsetX(handle);
	}

	public void setOffsetX(int offsetX) {
		SetOffsetX(handle, offsetX);
	}

	public int getOffsetY() {
		return GetOffsetY(handle);
	}

	public void setOffsetY(int offsetY) {
		SetOffsetY(handle, offsetY);
	}

	public int getMaxOneLine() {
		return GetMaxOneLine(handle);
	}

	public void setMaxOneLine(int maxOneLine) {
		SetMaxOneLine(handle, maxOneLine);
	}
	
	public int getFieldIndex() {
		return GetFieldIndex(handle);
	}

	public void setFieldIndex(int fieldIndex) {
		SetFieldIndex(handle, fieldIndex);
	}

	/**
	 * Cached visibility, updated only by the constructor and setVisible. A change made through
	 * another wrapper on the same handle is not seen here.
	 */
	private boolean isVisible;
	public boolean isVisible() {
		int visible = GetVisible(handle);
		return visible==1;
	}

	public void setVisible(boolean visible) {
		// Compares with the cache, not the native state. When the values are equal, only a message
		// is printed and no native call is made.
		if(visible!=isVisible)
		{
			Log.w("setVisible", "JNI 调用 emythemeLabel 显隐");
			if(visible)
				SetVisible(handle, 1);
			else
				SetVisible(handle, 0);
			
			// Re-reads from native instead of storing the argument, so the cache holds what the
			// native side accepted.
			this.isVisible =isVisible();
		}else{
			System.out.println("JNI 未调用 emythemeLabel 显隐");
		}
	}
	
	/**
	 * Native 1 maps to HCenter and 2 to HRight; 0 and any other value fall back to HLeft.
	 */
	public eHorzJust getHjust() {
		int h = GetHjust(handle);
		eHorzJust hjust;
		switch(h)
		{
		case 1:
			hjust = eHorzJust.HCenter;
			break;
		case 2:
			hjust = eHorzJust.HRight;
			break;
		default:
			hjust = eHorzJust.HLeft;
			break;
		}
		return hjust;
	}
	
	public void setHjust(eHorzJust hjust) {
		 // Sends the enum's id field as the native value.
		 SetHjust( handle, hjust.id);
	}
	
	/**
	 * Mind the order: native 2 is VCenter and 1 is VBottom. Any other value gives VTop.
	 */
	public eVertJust getVjust() {
		int v = GetVjust(handle);
		eVertJust vjust;
		switch(v)
		{
		case 2:
			vjust = eVertJust.VCenter;
			break;
		case 1:
			vjust = eVertJust.VBottom;
			break;
		default:
			vjust = eVertJust.VTop;
			break;
		}
		return vjust;
	}
	
	public void setVjust(eVertJust vjust) {
		SetVjust( handle, vjust.id);
	}
	
	public double getMaxZoom() {
		return GetMaxZoom(handle);
	}
	
	public void setMaxZoom(double maxZoom) {
		SetMaxZoom(handle, maxZoom);
	}
	
	public double getMinZoom() {
		return GetMinZoom(handle);
	}
	public void setMinZoom(double minZoom) {
		SetMinZoom(handle, minZoom);
	}
	
	private native int GetTextStyle(int handle);
	private native void SetTextStyle(int handle, int ts);
	private native int GetOffsetX(int handle);
	private native void SetOffsetX(int handle, int offsetX);
	private native int GetOffsetY(int handle);
	private native void SetOffsetY(int handle, int offsetY);
	private native int GetMaxOneLine(int handle);
	private native void SetMaxOneLine(int handle, int maxOneLine);
	private native int GetFieldIndex(int handle);
	private native void SetFieldIndex(int handle, int fieldIndex);
	private native int GetVisible(int handle);
	private native void SetVisible(int handle, int visible);
	private native int GetHjust(int handle);
	private native void SetHjust(int handle, int hjust);
	private native int GetVjust(int handle);
	private native void SetVjust(int handle, int vjust);
	private native double GetMinZoom(int handle);
	private native void SetMinZoom(int handle, double minZoom);
	private native double GetMaxZoom(int handle);
	private native void SetMaxZoom(int handle, double maxZoom);
	static
	{
		System.loadLibrary("emygis3d-jni");
	}

}
