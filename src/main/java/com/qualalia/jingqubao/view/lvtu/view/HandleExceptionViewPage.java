/*
 * ViewPager whose touch handling catches an IllegalArgumentException thrown by the superclass,
 * logs it, and reports the event as neither handled nor intercepted instead of crashing.
 */
package com.qualalia.jingqubao.view.lvtu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HandleExceptionViewPage extends ViewPager {


    public HandleExceptionViewPage(Context context) {
        super(context);
    }

    public HandleExceptionViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouch;
        try {

            isTouch = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {

            // Returning false leaves the event unconsumed, so it goes back to the parent views.
            isTouch = false;
            ex.printStackTrace();

        }
        return isTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isIntercepte;

        try {
            isIntercepte = super.onInterceptTouchEvent(ev);

        } catch (IllegalArgumentException ex) {

            // On failure the pager does not intercept, so the child view keeps receiving the
            // gesture.
            isIntercepte = false;
            ex.printStackTrace();

        }
        return isIntercepte;
    }
}
