/*
 * Mutable holder that the map window fills; copy takes the scale from another holder.
 */
package cn.vellerio.ehotturbo.android.event;

/**
 * A map window's view state as the animator reads it: the scale (zoom ratio) now in effect.
 */
public class MapPosition {
	public double scale;

	public void copy(MapPosition other) {
		scale = other.scale;
	}
}
