/*
 * Animates zoom and fling on an eMyMapWnd over time. animateZoom and animateFling record a start
 * position and a target, and animStart stores the state flag and the end time. updateAnimation,
 * called repeatedly, turns the time left into progress from 0 to 1 and applies that step to the
 * map, ending the animation once time runs out. Starting, stepping and cancelling are synchronized
 * on this object, and each step also locks the map.
 */
package cn.vellerio.ehotturbo.android.event;

import cn.vellerio.ehotturbo.android.eMyMapWnd;
import cn.vellerio.ehotturbo.android.eMyPoint2D;
import cn.vellerio.ehotturbo.android.eMyPoint3D;
import cn.vellerio.ehotturbo.android.eMyRect2D;

/**
 * Provides default animations
 */
public class Animator {

	/**
	 * The flags are powers of two, so updateAnimation tests them with a bitwise and.
	 */
	private static final int ANIM_NONE = 0;
	private static final int ANIM_MOVE = 1;
	private static final int ANIM_SCALE = 2;
	private static final int ANIM_ROTATE = 4;
	private static final int ANIM_TILT = 8;
	private static final int ANIM_FLING = 16;

	double distX;
	double distY;
	eMyPoint3D pt1;
	eMyPoint3D pt2;

	private float mDuration = 500;
	private long mAnimEnd;
	private int mState = ANIM_NONE;

	private final MapPosition mCurPos = new MapPosition();
	private final MapPosition mStartPos = new MapPosition();
	private final MapPosition mDeltaPos = new MapPosition();

	private final eMyPoint2D mScroll = new eMyPoint2D();
	private final eMyPoint2D mPivot = new eMyPoint2D();
	private final eMyPoint2D mVelocity = new eMyPoint2D();

	private final eMyMapWnd mapWnd;

	public Animator(eMyMapWnd map) {
		mapWnd = map;
		mAnimEnd = -1;
	}

	public synchronized void animateTo(long duration, eMyPoint2D pt,
			double scale, boolean relative) {
	}

	public synchronized void animateTo(eMyPoint2D pt) {
		animateTo(500, pt, 1, true);
	}

	/**
	 * 缩放地图
	 */
	public synchronized void animateZoom(long duration, double scaleBy,
			float pivotX, float pivotY) {
		mapWnd.getMapPosition(mCurPos);

		double ns;
		// A zoom that arrives while one is running scales the pending target rather than the
		// current scale: with a target of 3 and scaleBy 2, the new target is 6.
		if (mState == ANIM_SCALE)
			ns = scaleBy * (mStartPos.scale + mDeltaPos.scale);
		else
			ns = scaleBy * mCurPos.scale;

		mStartPos.copy(mCurPos);
		mDeltaPos.scale = ns - mStartPos.scale;

		mPivot.setX(pivotX);
		mPivot.setY(pivotY);

		animStart(duration, ANIM_SCALE);
	}

	/**
	 * 滑动 (scrolling)
	 */
	public synchronized void animateFling(float velocityX, float velocityY,
			int minX, int maxX, int minY, int maxY) {
		// A squared speed below 2048, about 45 in speed, starts no fling.
		if (velocityX * velocityX + velocityY * velocityY < 2048)
			return;

		mapWnd.getMapPosition(mStartPos);

		mScroll.setX(0);
		mScroll.setY(0);

		float duration = 500;
		// Scales the speed by screen density; at 480 dpi the factor is 0.5.
		float flingFactor = 240f / CanvasAdapter.dpi;
		mVelocity.setX(velocityX * flingFactor);
		mVelocity.setY(velocityY * flingFactor);

		// The clamped velocity is the total distance the map travels over the fling.
		mVelocity.setX(FastMath.clamp(mVelocity.getX(), minX, maxX));
		mVelocity.setY(FastMath.clamp(mVelocity.getY(), minY, maxY));

		if (Double.isNaN(mVelocity.getX()) || Double.isNaN(mVelocity.getY()))
			return;

		animStart(duration, ANIM_FLING);
	}

	public synchronized void animateFling(float velocityX, float velocityY,
			eMyRect2D box) {
		if (velocityX * velocityX + velocityY * velocityY < 2048)
			return;

		mapWnd.getMapPosition(mStartPos);

		mScroll.setX(0);
		mScroll.setY(0);

		float duration = 500;
		float flingFactor = 240f / CanvasAdapter.dpi;
		mVelocity.setX(velocityX * flingFactor);
		mVelocity.setY(velocityY * flingFactor);

		mVelocity.setX(FastMath.clamp(mVelocity.getX(), box.getMinX(),
				box.getMaxX()));
		mVelocity.setY(FastMath.clamp(mVelocity.getY(), box.getMinY(),
				box.getMaxY()));

		if (Double.isNaN(mVelocity.getX()) || Double.isNaN(mVelocity.getY()))
			return;

		animStart(duration, ANIM_FLING);
	}

	private void animStart(float duration, int state) {
		mState = state;
		mCurPos.copy(mStartPos);
		mDuration = duration;
		mAnimEnd = System.currentTimeMillis() + (long) duration;
	}

	private void animCancel() {
		mState = ANIM_NONE;
		mPivot.setX(0);
		mPivot.setY(0);
	}

	public synchronized void updateAnimation() {

		if (mState == ANIM_NONE)
			return;

		// time left until the animation ends
		long time = mAnimEnd - eMyMapWnd.frametime;

		MapPosition pos = mCurPos;

		synchronized (mapWnd) {

			// Progress from 0 to 1; with a 500 ms duration and 250 ms left, a is 0.5.
			float a = FastMath.clamp(1 - (time / mDuration), 0, 1);

			if ((mState & ANIM_SCALE) != 0) {
				doScale(mapWnd, a);
			}

			if ((mState & ANIM_MOVE) != 0) {
				 
			}

			if ((mState & ANIM_ROTATE) != 0) {
				 
			}

			if ((mState & ANIM_FLING) != 0) {
				// Square-root easing moves fast at first: at a 0.25 the map has covered half the
				// distance.
				a = (float) Math.sqrt(a);
				double dx = mVelocity.getX() * a;
				double dy = mVelocity.getY() * a;

				if (dx - mScroll.getX() != 0 || dy - mScroll.getY() != 0) {

					// Moves only by the change since the last frame, kept in mScroll, so the steps
					// add up to the full velocity.
					mapWnd.move(-(float) (dx - mScroll.getX()),
							-(float) (dy - mScroll.getY()));

					mScroll.setX(dx);
					mScroll.setY(dy);

					// request a repaint
					mapWnd.animationHandler.sendEmptyMessage(1);
				}
			}

			if (time <= 0) {
				 
				animCancel();
			}

			// Refreshes mCurPos, so the next doScale takes its ratio from the scale the map has
			// now.
			mapWnd.getMapPosition(pos);

		}
	}
	
	/**
	 * Moves the map in 30 equal steps 10 ms apart, which blocks the caller for at least 300 ms;
	 * with a center x of 500 and x of 200, each step shifts the map by 10.
	 */
	public void moveToCenter(float x,float y){
		eMyPoint2D sCenterPt=mapWnd.getCenter();
		double moveX= sCenterPt.getX()- x;
		double moveY= sCenterPt.getY()- y;
		
		
		System.out.println(String.format("MX:%1s$,MY:%2s$", moveX,moveY));
		moveX/=30;
		moveY/=30;
		
		for(int i=0;i<30;i++){
			try {
				mapWnd.move(-moveX, -moveY);
				System.out.println(String.format("X:%1s$,Y:%2s$", moveX,moveY));
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private double doScale(eMyMapWnd map, float adv) {

		// With start 2, delta 2 and adv 0.25 the new scale is 3, so at a current scale of 2 the
		// map gets 1.5; the return is 3 over the final 4, which is 0.75.
		double newScale = mStartPos.scale + mDeltaPos.scale
				* Math.sqrt(adv);

		float size = (float) (newScale / mCurPos.scale);
		map.zoom(size);
		return newScale / (mStartPos.scale + mDeltaPos.scale);
	}

	/**
	 * Unlike the end of an animation, this leaves the pivot as it was.
	 */
	public synchronized void cancel() {
		mState = ANIM_NONE;
	}
}
