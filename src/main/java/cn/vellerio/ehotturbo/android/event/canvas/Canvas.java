/*
 * Contract for drawing text and bitmaps onto the target bitmap set by setBitmap.
 */
package cn.vellerio.ehotturbo.android.event.canvas;

public interface Canvas 
{
	void setBitmap(Bitmap bitmap);
	void drawText(String text,float x,float y,Paint paint);
    void drawBitmap(Bitmap bitmap, float left, float top);
}
