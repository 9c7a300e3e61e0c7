/*
 * Stacks a menu layer under a content layer and opens the menu by sliding the content sideways
 * with translationX. A shadow view travels with the content. showMenu, showContent and toggle
 * animate the slide over 250 ms. During the slide, onSlide fades the menu in according to how far
 * it is open. Touches can also drag the content: onInterceptTouchEvent claims a horizontal drag
 * that starts in the allowed area, onTouchEvent moves the content within bounds, and on release it
 * opens or closes depending on whether the drag passed halfway. The mode decides direction: RIGHT
 * slides the content left, and every other mode slides it right.
 */
package com.qualalia.jingqubao.view.widget.slidingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左侧滑动菜单：菜单(behind)在下，内容(above)在上；打开时内容向右滑开，露出菜单，内容左侧留出behindOffset宽度
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private static final int ANIMATION_DURATION = 250;

    /**
     * The menu layer. It stays INVISIBLE while closed, so it is not drawn under the content.
     */
    private final FrameLayout mBehind;
    /**
     * The content layer. Its translationX is the menu's whole position: 0 when closed and
     * openTranslation() when open.
     */
    private final FrameLayout mAbove;
    /**
     * Lives inside the content layer, so it moves with it at no extra cost.
     */
    private final View mShadow;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    /**
     * The width, in pixels, of content that stays on screen while the menu is open.
     */
    private int mBehindOffset;
    private int mShadowWidth;
    /**
     * How much the menu fades out when closed. 0 keeps it fully opaque, and 1 makes it transparent
     * when closed.
     */
    private float mFadeDegree;
    /**
     * Set at the start of a slide rather than the end, so it reports the state being moved toward.
     */
    private boolean mMenuShowing;

    private final int mTouchSlop;
    /**
     * The x position and content translation at ACTION_DOWN. A drag moves the content by the
     * finger's offset from this point.
     */
    private float mDownX;
    private float mDownTranslation;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        mShadow = new View(context);
        // The content layer is added after the menu layer, so it is drawn above it.
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAbove.addView(mShadow);
        mBehind.setVisibility(View.INVISIBLE);
    }

    public void setContent(View view) {
        // removeAllViews also detaches the shadow, so it is added again after the new content,
        // where it draws on top.
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAbove.addView(mShadow);
        updateShadow();
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mAbove;
    }

    public View getMenu() {
        return mBehind;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /**
     * Read each time a slide or drag happens, so a new offset affects the next one.
     */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setShadowWidth(int width) {
        mShadowWidth = width;
        updateShadow();
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setShadowDrawable(Drawable drawable) {
        mShadow.setBackground(drawable);
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(getResources().getDrawable(resId));
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        slideTo(true);
    }

    public void showContent() {
        slideTo(false);
    }

    public void toggle() {
        slideTo(!mMenuShowing);
    }

    /** 菜单展开时内容移动的距离 **/
    private int openTranslation() {
        // For example, a 1080-pixel-wide view with an offset of 200 slides 880 pixels: +880 for
        // LEFT or LEFT_RIGHT, and −880 for RIGHT.
        int width = getWidth() - mBehindOffset;
        return mMode == RIGHT ? -width : width;
    }

    private void updateShadow() {
        // 阴影在内容左边缘之外，菜单展开时投在菜单上
        LayoutParams params = new LayoutParams(mShadowWidth, LayoutParams.MATCH_PARENT);
        mShadow.setLayoutParams(params);
        // For the left menu, the shadow is moved its own width left of the content's edge. For
        // RIGHT, it starts at the view's current width, which is 0 before layout.
        mShadow.setTranslationX(mMode == RIGHT ? getWidth() : -mShadowWidth);
        // Turning off clipping in both the content layer and this view lets the shadow show
        // outside the content's bounds.
        mAbove.setClipChildren(false);
        setClipChildren(false);
    }

    private void slideTo(boolean open) {
        // Updated before the animation starts, so a toggle during the slide reverses toward the
        // opposite state.
        mMenuShowing = open;
        if (open) {
            // The menu must be visible before the content starts moving, or the slide would
            // uncover empty space.
            mBehind.setVisibility(View.VISIBLE);
        }
        float target = open ? openTranslation() : 0;
        // The update listener runs onSlide on every frame, so the menu's alpha follows the
        // content's position.
        mAbove.animate().translationX(target).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                onSlide();
                // Reads the current state instead of the open argument, so a slide that was
                // reversed to open during this animation does not hide the menu.
                if (!mMenuShowing) {
                    mBehind.setVisibility(View.INVISIBLE);
                }
            }
        }).setUpdateListener(animation -> onSlide()).start();
    }

    /** 菜单随内容滑开渐显 **/
    private void onSlide() {
        // The open fraction is |translation| / |openTranslation|. For example, 440 of 880 gives
        // 0.5, and with a fade degree of 0.35 the menu's alpha is 1 − 0.35 × 0.5 = 0.825. Before
        // layout, the width is 0, so the state flag stands in for the fraction. Math.max(1, …)
        // avoids dividing by zero when the offset equals the width.
        float open = getWidth() == 0 ? (mMenuShowing ? 1 : 0) : Math.abs(mAbove.getTranslationX()) / Math.max(1, Math.abs(openTranslation()));
        mBehind.setAlpha(1 - mFadeDegree * (1 - open));
    }

    private boolean canDragFrom(float x) {
        // An open menu can always be dragged closed from any point.
        if (mMenuShowing) {
            return true;
        }
        switch (mTouchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                // In margin mode, a drag must start within three touch slops of the menu's edge.
                // For example, a slop of 24 gives a 72-pixel strip.
                return mMode == RIGHT ? x > getWidth() - mTouchSlop * 3 : x < mTouchSlop * 3;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN lets child views handle taps. This view only takes over
                // once the move is known to be a drag.
                mDownX = ev.getX();
                mDownTranslation = mAbove.getTranslationX();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // The edge test uses the DOWN position, not the current one, so a drag that starts
                // in the strip keeps going after it leaves it. Only horizontal movement is
                // measured against the slop.
                if (!mDragging && canDragFrom(mDownX) && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mBehind.setVisibility(View.VISIBLE);
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownTranslation = mAbove.getTranslationX();
                // This runs only when no child took the DOWN, and it accepts the gesture only from
                // a draggable start point.
                return canDragFrom(mDownX);
            case MotionEvent.ACTION_MOVE:
                if (mDragging || (canDragFrom(mDownX) && Math.abs(ev.getX() - mDownX) > mTouchSlop)) {
                    mDragging = true;
                    mBehind.setVisibility(View.VISIBLE);
                    int open = openTranslation();
                    // The new translation is where the drag started plus the finger's horizontal
                    // offset since DOWN.
                    float t = mDownTranslation + ev.getX() - mDownX;
                    // Clamped between closed and fully open. For example, with open = 880 and t =
                    // 950, the content stops at 880, and with t = −20 it stops at 0. The negative
                    // branch does the same for RIGHT.
                    mAbove.setTranslationX(open > 0 ? Math.max(0, Math.min(open, t)) : Math.min(0, Math.max(open, t)));
                    onSlide();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // 拖过一半即展开，否则收起
                    slideTo(Math.abs(mAbove.getTranslationX()) > Math.abs(openTranslation()) / 2f);
                } else if (mMenuShowing) {
                    // A tap without a drag while the menu is open closes it.
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }
}
