/*
 * Holds drawing settings for a native style object behind an int handle. The settings cover a
 * bitmap (index, offsets, transparency colour, scale, angle), two pens, a brush with fore and back
 * colours, alpha and a texture file path. Most accessors pass values straight to the library. The
 * colour accessors convert between Android's ARGB ints and the library's packed 0x00BBGGRR form,
 * so red and blue swap byte positions in each direction. Booleans cross the boundary as 1 or 0.
 */
package cn.vellerio.ehotturbo.android;

import android.graphics.Color;

public class eMyStyle {
	/**
	 * Native handle, either from Create or adopted through the int constructor. No method here
	 * checks it for 0.
	 */
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyStyle() {
		handle = Create();
	}

	public eMyStyle(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	/**
	 * The handle field is not cleared, so the object must not be used after this call.
	 */
	public void dispose() {
		Destroy(handle);
	}

	public int getBmpIndex() {
		return GetBmpIndex(handle);
	}

	public void setBmpIndex(int index) {
		SetBmpIndex(handle, index);
	}

	public int getBmpOffsetX() {
		return GetBmpOffsetX(handle);
	}

	public void setBmpOffsetX(int ox) {
		SetBmpOffsetX(handle, ox);
	}

	public int getBmpOffsetY() {
		return GetBmpOffsetY(handle);
	}

	public void setBmpOffsetY(int oy) {
		SetBmpOffsetY(handle, oy);
	}

	public boolean isTransBmp() {
		return (IsTransBmp(handle) == 1);
	}

	/**
	 * The native side takes 1 for a transparent bitmap and 0 for an opaque one.
	 */
	public void setTransBmp(boolean bTrans) {
		if (bTrans) {
			SetTransBmp(handle, 1);
		} else {
			SetTransBmp(handle, 0);
		}
	}

	// Native colors are packed as 0x00BBGGRR; convert to and from Android colors.
	public int getBmpTransColor() {
		// Example: a native 0x00336699 unpacks to r = 0x99, g = 0x66 and b = 0x33, and Color.rgb
		// returns 0xFF996633.
		int color = GetBmpTransColor(handle);

		// b is not masked, so this relies on the top byte being 0, as the 0x00BBGGRR layout gives.
		int b = color >> 16;
		int g = color >> 8 & 0x00FF;
		int r = color & 0x000000FF;
		// Color.rgb sets alpha to 255, so every colour read back is fully opaque.
		return Color.rgb(r, g, b);
	}

	public void setBmpTransColor(int cTrans) {
		int r = Color.red(cTrans);
		int g = Color.green(cTrans);
		int b = Color.blue(cTrans);
		// Example: 0xFF996633 packs to 0x00336699, and the input's alpha is dropped.
		int c = r | g << 8 | b << 16;

		SetBmpTransColor(handle, c);
	}

	public int getPenStyle() {
		return GetPenStyle(handle);
	}

	public void setPenStyle(int bPenStyle) {
		SetPenStyle(handle, bPenStyle);
	}

	public int getPenWidth() {
		return GetPenWidth(handle);
	}

	public void setPenWidth(int bPenWidth) {
		SetPenWidth(handle, bPenWidth);
	}

	public int getPenColor() {
		// Unpacks the same way as getBmpTransColor.
		int color = GetPenColor(handle);
		int b = color >> 16;
		int g = color >> 8 & 0x00FF;
		int r = color & 0x000000FF;
		return Color.rgb(r, g, b);
	}

	public void setPenColor(int cPenColor) {
		int r = Color.red(cPenColor);
		int g = Color.green(cPenColor);
		int b = Color.blue(cPenColor);
		// Repacks into BGR order. Any alpha in cPenColor is lost.
		int c = r | g << 8 | b << 16;

		SetPenColor(handle, c);
	}

	public int getPenStyle2() {
		return GetPenStyle2(handle);
	}

	public void setPenStyle2(int bPenStyle) {
		SetPenStyle2(handle, bPenStyle);
	}

	public int getPenWidth2() {
		return GetPenWidth2(handle);
	}

	public void setPenWidth2(int bPenWidth) {
		SetPenWidth2(handle, bPenWidth);
	}

	public int getPenColor2() {
		// The second pen's colour uses the same BGR unpacking as the first pen.
		int color = GetPenColor2(handle);
		int b = color >> 16;
		int g = color >> 8 & 0x00FF;
		int r = color & 0x000000FF;
		return Color.rgb(r, g, b);
	}

	public void setPenColor2(int cPenColor) {
		int r = Color.red(cPenColor);
		int g = Color.green(cPenColor);
		int b = Color.blue(cPenColor);
		// Same packing as setPenColor, and any alpha is dropped.
		int c = r | g << 8 | b << 16;

		SetPenColor2(handle, c);
	}

	public int getBrushStyle() {
		return GetBrushStyle(handle);
	}

	public void setBrushStyle(int bBrushStyle) {
		SetBrushStyle(handle, bBrushStyle);
	}

	public int getBrushColor() {
		// Unpacks the brush colour from BGR to an opaque Android colour.
		int color = GetBrushColor(handle);
		int b = color >> 16;
		int g = color >> 8 & 0x00FF;
		int r = color & 0x000000FF;
		return Color.rgb(r, g, b);
	}

	public void setBrushColor(int cBrushColor) {
		int r = Color.red(cBrushColor);
		int g = Color.green(cBrushColor);
		int b = Color.blue(cBrushColor);
		// Packs the brush colour to BGR. The Android alpha byte is not sent.
		int c = r | g << 8 | b << 16;
		SetBrushColor(handle, c);
	}

	public int getBrushBackColor() {
		int color = GetBrushBackColor(handle);
		int b = color >> 16;
		int g = color >> 8 & 0x00FF;
		int r = color & 0x000000FF;
		return Color.rgb(r, g, b);
	}

	public void setBrushBackColor(int cBrushColor) {
		int r = Color.red(cBrushColor);
		int g = Color.green(cBrushColor);
		int b = Color.blue(cBrushColor);
		// The back colour is packed the same way as the brush colour.
		int c = r | g << 8 | b << 16;

		SetBrushBackColor(handle, c);
	}

	// 图片内容 0～255，0 表示完全透明，255 表示完全不透明

	public int getAlpha() {
		return GetAlpha(handle);
	}

	public void setAlpha(int alpha) {
		// The value goes to the library unchanged. Nothing here clamps it to the stated range.
		SetAlpha(handle, alpha);
	}

	public int getBmpScale() {
		return GetBmpScale(handle);
	}

	public void setBmpScale(int scale) {
		SetBmpScale(handle, scale);
	}

	public int getBmpAngle() {
		return GetBmpAngle(handle);
	}

	public void setBmpAngle(int angle) {
		SetBmpAngle(handle, angle);
	}

	public int getReserve2() {
		return GetReserve2(handle);
	}

	public void setReserve2(int value) {
		SetReserve2(handle, value);
	}

	public String getTextureFile() {
		return GetTextureFile(handle);
	}

	public void setTextureFile(String file) {
		// The path string is passed through without any check.
		SetTextureFile(handle, file);
	}

	private native String GetTextureFile(int handle);

	private native void SetTextureFile(int handle, String file);

	private native int GetReserve2(int handle);

	private native void SetReserve2(int handle, int value);

	private native int GetBmpAngle(int handle);

	private native void SetBmpAngle(int handle, int angle);

	private native int GetBmpScale(int handle);

	private native void SetBmpScale(int handle, int scale);

	private native int GetAlpha(int handle);

	private native void SetAlpha(int handle, int alpha);

	private native int GetBrushBackColor(int handle);

	private native void SetBrushBackColor(int handle, int color);

	private native int GetBrushColor(int handle);

	private native void SetBrushColor(int handle, int color);

	private native int GetBrushStyle(int handle);

	private native void SetBrushStyle(int handle, int style);

	private native int GetPenColor2(int handle);

	private native void SetPenColor2(int handle, int color);

	private native int GetPenWidth2(int handle);

	private native void SetPenWidth2(int handle, int width);

	private native int GetPenStyle2(int handle);

	private native void SetPenStyle2(int handle, int style);

	private native int GetBmpOffsetY(int handle);

	private native int GetBmpOffsetX(int handle);

	private native int GetBmpIndex(int handle);

	private native int Create();

	private native void Destroy(int handle);

	private native void SetBmpIndex(int handle, int index);

	private native void SetBmpOffsetX(int handle, int offsetX);

	private native void SetBmpOffsetY(int handle, int offsetY);

	private native int IsTransBmp(int handle);

	private native int GetBmpTransColor(int handle);

	private native void SetBmpTransColor(int handle, int color);

	private native void SetTransBmp(int handle, int trans);

	private native int GetPenStyle(int handle);

	private native void SetPenStyle(int handle, int style);

	private native int GetPenWidth(int handle);

	private native void SetPenWidth(int handle, int width);

	private native int GetPenColor(int handle);

	private native void SetPenColor(int handle, int color);
}
