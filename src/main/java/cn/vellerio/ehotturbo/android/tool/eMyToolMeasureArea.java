/*
 * Map tool that adds a vertex on each press and lets pointer movement reposition the newest
 * vertex; a double click ends the measurement through done(), which empties the vertex list.
 */
package cn.vellerio.ehotturbo.android.tool;

import android.graphics.Point;

import cn.vellerio.ehotturbo.android.eMyMapWnd;

import java.util.Vector;

public class eMyToolMeasureArea extends eMyTool {

	private Vector<Point> coors = new Vector<Point>();

	@Override
	public String getTypeString() {
		return "MeasureArea";
	}

	@Override
	public void mouseMove(int x, int y) {
		int count = coors.size();
		if (count > 0) {
			// The last point is changed in place rather than replaced; with no points, a move only
			// redraws.
			coors.get(count - 1).x = x;
			coors.get(count - 1).y = y;
		}
		drawfigure();
	}

	@Override
	public void mouseUp(int x, int y) {

	}

	@Override
	public void mouseDown(int x, int y) {
		coors.add(new Point(x, y));
		drawfigure();
		double area = CalcArea();
		area = CalcArea();
	}

	@Override
	public void doubleClick(int x, int y) {
		done();
	}

	@Override
	public void cancel() {

	}

	@Override
	public void done() {
		double area = CalcArea();
		// Cleared so the next press starts a new shape.
		coors.clear();
	}

	public eMyToolMeasureArea(eMyMapWnd myMapWnd) {
		super(myMapWnd);
	}

	private double CalcArea() {
		return 0;
	}

	private void drawfigure() {
	}
}
