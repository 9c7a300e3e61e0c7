/*
 * Base for map tools that receive pointer positions and cancel or done calls from the map window
 * they hold, set at construction or through setMapDraw.
 */
package cn.vellerio.ehotturbo.android.tool;

import cn.vellerio.ehotturbo.android.eMyMapWnd;

public abstract class eMyTool {
	public abstract void mouseMove(int x, int y);

	public abstract void mouseUp(int x, int y);

	public abstract void mouseDown(int x, int y);

	public abstract void doubleClick(int x, int y);

	public abstract void cancel();

	public abstract void done();

	public abstract String getTypeString();

	/**
	 * Protected, so subclasses use the window directly.
	 */
	protected eMyMapWnd myMapWnd;

	public eMyMapWnd getMapDraw() {
		return myMapWnd;
	}

	public void setMapDraw(eMyMapWnd value) {
		myMapWnd = value;
	}

	public eMyTool(eMyMapWnd myMapWnd) {
		this.myMapWnd = myMapWnd;
	}

}
