/*
 * Shared density value; it stays 240 until the map window sets its own.
 */
package cn.vellerio.ehotturbo.android.event;

/**
 * Screen density the animator scales fling speeds by; the map window sets it from its display.
 */
public class CanvasAdapter {
	public static float dpi = 240;
}
