/*
 * Wraps a native text style identified by an int handle and forwards each property get and set
 * through JNI. Colors are converted between Android color ints and the native packed layout, which
 * has red in the low byte and blue in bits 16 to 23. Booleans travel to and from native as 1 or 0.
 * The static block loads emygis3d-jni when the class initialises, before any native method can
 * run.
 */
package cn.vellerio.ehotturbo.android;

import android.graphics.Color;

public class eMyTextStyle {
	
	//非法句柄值是0
	private int handle = 0;
	
	/**
	 * Takes an existing native handle without checking it; every method later passes it on exactly
	 * as given.
	 */
	public eMyTextStyle(int h)
	{
		handle = h;
	}
	
	public int getHandle()
	{
		return handle;
	}
	
	public String getName() {
		return GetName(handle);
	}

	public void setName(String name) {
		SetName(handle, name);
	}

	public int getSize() {
		return GetSize(handle);
	}

	public void setSize(int size) {
		SetSize(handle, size);
	}

	/**
	 * Unpacks the native value into Android's form: native 0x563412 gives b=0x56, g=0x34 and
	 * r=0x12, which becomes Color.rgb(0x12, 0x34, 0x56) with alpha at 0xFF.
	 */
	public int getColor() {
		int color = GetColor(handle);
		int b = color>>16;
		int g = (color>>8) & 0x00FF;
		int r = color & 0x0000FF;
		return Color.rgb(r, g, b);
	}

	/**
	 * Packs red into the low byte and blue into bits 16 to 23, and drops alpha. For example,
	 * Color.rgb(0x12, 0x34, 0x56) is sent as 0x563412.
	 */
	public void setColor(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		
		int c = b << 16 | g << 8 | r;
		
		SetColor(handle, c);
	}

	/**
	 * Same unpacking as getColor, applied to the background color.
	 */
	public int getBackColor() {
		int color = GetBackColor(handle);
		int b = color>>16;
		int g = (color>>8) & 0x00FF;
		int r = color & 0x0000FF;
		return Color.rgb(r, g, b);
	}

	public void setBackColor(int backColor) {
		int r = Color.red(backColor);
		int g = Color.green(backColor);
		int b = Color.blue(backColor);
		
		int c = b << 16 | g << 8 | r;
		SetBackColor(handle, c);
	}

	public int getAngle() {
		return GetAngle(handle);
	}

	public void setAngle(int angle) {
		SetAngle(handle, angle);
	}

	public int getStyle() {
		return GetStyle(handle);
	}

	public void setStyle(int style) {
		SetStyle(handle, style);
	}

	/**
	 * Only a native value of exactly 1 counts as true; any other value reads as false.
	 */
	public boolean getItalic() {
		int italic = GetItalic(handle);
		return italic==1;
	}

	public void setItalic(boolean italic) {
		if(italic)
			SetItalic(handle, 1);
		else
			SetItalic(handle, 0);
	}

	public boolean getBold() {
		int bold = GetBold(handle);
		return bold==1;
	}

	public void setBold(boolean bold) {
		if(bold)
			SetBold(handle, 1);
		else
			SetBold(handle, 0);

	}

	public boolean getUnderline() {
		int underline = GetUnderline(handle);
		return underline==1;
	}

	public void setUnderline(boolean underline) {
		if(underline)
			SetUnderline(handle, 1);
		else
			SetUnderline(handle, 0);

	}

	/**
	 * Returns the raw native int rather than a boolean, unlike the other flag getters.
	 */
	public int getStrikeOut() {
		return GetStrikeOut(handle);
	}

	public void setStrikeOut(boolean strikeOut) {
		if(strikeOut)
			SetStrikeOut(handle, 1);
		else
			SetStrikeOut(handle, 0);

	}
	
	private native String GetName(int handle);
	private native void SetName(int handle, String name);
	private native int GetSize(int handle);
	private native void SetSize(int handle, int size);
	private native int GetColor(int handle);
	private native void SetColor(int handle, int color);
	private native int GetBackColor(int handle);
	private native void SetBackColor(int handle, int backColor);
	private native int GetAngle(int handle);
	private native void SetAngle(int handle, int angle);
	private native int GetStyle(int handle);
	private native void SetStyle(int handle, int style);
	private native int GetItalic(int handle);
	private native void SetItalic(int handle, int italic);
	private native int GetBold(int handle);
	private native void SetBold(int handle, int bold);
	private native int GetUnderline(int handle);
	private native void SetUnderline(int handle, int underline);
	private native int GetStrikeOut(int handle);
	private native void SetStrikeOut(int handle, int strikeOut);

	static
	{
		System.loadLibrary("emygis3d-jni");
	}

}
