// Stand-in for SwitchLayout (no registry serves it): switch animations of an activity's content,
// made with Android's view animations.
package com.tandong.swichlayout;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public final class SwitchLayout {
    static final long DURATION_MILLIS = 500;

    private SwitchLayout() {
    }

    /**
     * Slides the activity's content in from below its bottom edge to its place. With finish true
     * the activity is finished when the slide ends.
     */
    public static void getSlideFromBottom(final Activity activity, final boolean finish, Interpolator interpolator) {
        View content = activity.findViewById(android.R.id.content);
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(DURATION_MILLIS);
        slide.setInterpolator(interpolator);
        if (finish) {
            slide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    activity.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        content.startAnimation(slide);
    }
}
