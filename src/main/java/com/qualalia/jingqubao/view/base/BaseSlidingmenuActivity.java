/*
 * Sets up a sliding left menu behind each screen that extends it: onCreate installs the menu
 * layout, places a menu fragment in it and styles the menu, and switchContent swaps the main
 * fragment and then closes the menu. The helpers read the token, secret, location, destination and
 * user info from the application's preferences manager on every call.
 */
package com.qualalia.jingqubao.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.view.setting.MenuLeftFragment;
import com.qualalia.jingqubao.view.widget.slidingmenu.SlidingMenu;
import com.qualalia.jingqubao.view.widget.slidingmenu.app.SlidingFragmentActivity;

public class BaseSlidingmenuActivity extends SlidingFragmentActivity {
    protected Fragment mContent;

    protected PreferencesManager getManager() {
        return MainApplication.getPreferenceManager();
    }

    protected String getToken() {
        return getManager().getToken();
    }

    protected String getSecret() {
        return getManager().getSecret();
    }

    protected CurLocation getLoction() {
        return getManager().getCurLocation();
    }

    /**
     * Returns null when no location is stored, otherwise the latitude as text, e.g. 30.25 gives
     * "30.25"; the location is fetched twice, once for the check and once for the value.
     */
    protected String getLat() {
        return getLoction() == null ? null : getLoction().getLatitude() + "";
    }

    protected String getLng() {
        return getLoction() == null ? null : getLoction().getLongitude() + "";
    }

    protected Destination getDestination() {
        return getManager().getDestination();
    }

    protected UserInfo getUserInfo(){
        return getManager().getUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the Behind View
        setBehindContentView(R.layout.sliding_menu_left);
        // On a fresh start a new menu fragment is added; after recreation the fragment manager has
        // already restored it, so it is only looked up again and no second copy is stacked.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager()
                    .beginTransaction();
            mContent = new MenuLeftFragment();
            t.replace(R.id.menu_frame, mContent);
            t.commit();
        } else {
            mContent = this.getSupportFragmentManager().findFragmentById(
                    R.id.menu_frame);
        }

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.sliding_menu_shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);

    }

    public void switchContent(Fragment fragment) {
        // From here on mContent holds the main content fragment rather than the menu fragment set
        // in onCreate.
        mContent = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).commit();
        // A no-argument Handler binds to the calling thread's looper, so this must be called on a
        // looper thread; the menu closes 50 ms after the replace is queued.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                getSlidingMenu().showContent();
            }
        }, 50);
    }

}
