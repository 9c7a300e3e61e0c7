/*
 * Shows a popup view over the map. Each constructor wraps a view in a full-size RelativeLayout,
 * adds that container to the map view and hides it. open measures the view and sets margins
 * through setPosition, so the view's bottom center sits at a screen point plus offsets, then shows
 * the container; close hides it again.
 */
package cn.vellerio.ehotturbo.android.callout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.vellerio.ehotturbo.android.MapView;

/** 信息窗口MapView抬起的弹出窗口 **/
public class InfoWindow {

	/**
	 * Tracks whether the container is shown, so close does nothing on a window that is already
	 * hidden.
	 */
	protected boolean mIsVisible = false;

	protected View mView;
	protected RelativeLayout mLayout;
	private RelativeLayout.LayoutParams mLayoutPos;

	private Button button;

	/**
	 * Measured size of the popup view; setPosition fills both in, and both stay 0 until it first
	 * runs.
	 */
	public int height, width;

	public InfoWindow(int layoutResId, int buttonID, MapView mapView) {

		ViewGroup parent = (ViewGroup) mapView.getParent();
		Context context = mapView.getContext();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the parent with attachToRoot false lets the layout's root params resolve against
		// it without adding the view there; the view goes into the container instead.
		mView = inflater.inflate(layoutResId, parent, false);
		button = (Button) mView.findViewById(buttonID);

		// create layout to position the view anywhere on the map
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mLayout = new RelativeLayout(context);
		// The container draws nothing itself; only the popup view inside it is drawn.
		mLayout.setWillNotDraw(true);
		mLayout.setLayoutParams(rlp);
		// Keeps the same params object, so setPosition can change its margins in place.
		mLayoutPos = rlp;

		mView.setDrawingCacheEnabled(true);
		mLayout.addView(mView);

		mIsVisible = false;
		mLayout.setVisibility(View.GONE);

		mapView.addView(mLayout);

	}

	/**
	 * This constructor never sets the button, so getButton returns null for windows built from a
	 * view.
	 */
	public InfoWindow(View view, MapView mapView) {

		mView = view;
		Context context = mapView.getContext();

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mLayout = new RelativeLayout(context);
		mLayout.setWillNotDraw(true);
		mLayout.setLayoutParams(rlp);
		mLayoutPos = rlp;

		mView.setDrawingCacheEnabled(true);
		mLayout.addView(view);

		mIsVisible = false;
		mLayout.setVisibility(View.GONE);

		mapView.addView(mLayout);

	}

	/**
	 * @return 返回可用于订制的弹出窗口
	 */
	public View getView() {
		return mView;
	}

	public Button getButton() {
		return button;
	}

	public int getWindowHeight() {
		return height;
	}

	public int getWindowWidth() {
		return width;
	}

	/**
	 * 
	 * @param x
	 *            弹出窗口底部中心点的屏幕横坐标
	 * @param y
	 *            弹出窗口底部的屏幕纵坐标
	 * @param horizontal
	 *            弹出窗口中心偏移量
	 * @param vertical
	 *            弹出窗口底部偏移量
	 */
	public void open(int x, int y, int horizontal, int vertical) {

		/* position view */
		setPosition(x, y, horizontal, vertical);

		// The view is positioned before its cache is rebuilt and the container is shown.
		mView.buildDrawingCache();
		/* display view */
		mLayout.setVisibility(View.VISIBLE);
		mIsVisible = true;
	}

	public void setPosition(int x, int y, int horizontal, int vertical) {

		// measure bubble view size
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs let the view report its natural size, not one limited by the map.
		getView().measure(widthSpec, heightSpec);

		// get bubble view size
		height = getView().getMeasuredHeight();
		width = getView().getMeasuredWidth();

		RelativeLayout.LayoutParams rlp = mLayoutPos;
		// Centers the view on x and puts its bottom at y; for x 300, y 400, a 200 by 100 view and
		// offsets 0 and -10, left becomes 200 and top 290.
		rlp.leftMargin = x - width / 2 + horizontal;
		rlp.topMargin = +y - height + vertical;
		rlp.rightMargin = -2500;
		rlp.bottomMargin = -2500;

		mLayout.setLayoutParams(rlp);

		mLayout.requestLayout();
	}

	public void close() {
		if (mIsVisible) {
			mIsVisible = false;
			mLayout.setVisibility(View.GONE);
		}
	}

	public boolean isOpen() {
		return mIsVisible;
	}
}
