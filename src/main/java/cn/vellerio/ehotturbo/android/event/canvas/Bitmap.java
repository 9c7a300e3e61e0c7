/*
 * Contract for a pixel image that can be read, erased, uploaded to a texture and recycled.
 */
package cn.vellerio.ehotturbo.android.event.canvas;

public interface Bitmap 
{
	int getWidth();
	int getHeight();
	boolean isValid();
	void recycle();
	void uploadToTexture(boolean needRecycle);
    void eraseColor(int color);
    int[] getPixels();
}
