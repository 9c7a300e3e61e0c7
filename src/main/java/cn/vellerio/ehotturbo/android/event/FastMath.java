/*
 * Clamping helpers: a value below min gives min, a value above max gives max, so clamp(5, 0, 3) is
 * 3.
 */
package cn.vellerio.ehotturbo.android.event;

public class FastMath {
	/** value kept within min..max */
	public static float clamp(float value, float min, float max) {
		return value < min ? min : (value > max ? max : value);
	}

	public static double clamp(double value, double min, double max) {
		return value < min ? min : (value > max ? max : value);
	}
}
