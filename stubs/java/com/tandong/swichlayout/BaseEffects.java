// Stand-in for SwitchLayout's BaseEffects (no registry serves SwitchLayout): the pace of a switch
// animation, as an Android interpolator.
package com.tandong.swichlayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class BaseEffects {
    private BaseEffects() {
    }

    /** Fast at first, then slowing strongly towards the end. */
    public static Interpolator getMoreSlowEffect() {
        return new DecelerateInterpolator(2.5f);
    }
}
