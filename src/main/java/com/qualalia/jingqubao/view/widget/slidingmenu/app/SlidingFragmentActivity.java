/*
 * Wraps a FragmentActivity's content in a SlidingMenu. onCreate makes the SlidingMenu the window's
 * real content. After that, every setContentView call replaces the content layer, and
 * setBehindContentView fills the menu layer. Back first closes an open menu, then asks the
 * OnBackListener, and only then falls back to the default behavior. Subclasses must call
 * super.onCreate before setting any content, because the menu does not exist until then.
 */
package com.qualalia.jingqubao.view.widget.slidingmenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.qualalia.jingqubao.view.widget.slidingmenu.SlidingMenu;

/**
 * 带滑动菜单的FragmentActivity：setContentView放入内容层，setBehindContentView放入菜单层
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu mSlidingMenu;
    private OnBackListener mOnBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling the superclass version directly skips this class's override, which would
        // otherwise try to put the menu inside itself.
        mSlidingMenu = new SlidingMenu(this);
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against the SlidingMenu, but not attaching to it, resolves the layout's root
        // attributes. setContent then replaces its layout params with MATCH_PARENT.
        setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params are ignored, because setContent always fills the content layer.
        mSlidingMenu.setContent(view);
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void setOnBackListener(OnBackListener listener) {
        mOnBackListener = listener;
    }

    public void showContent() {
        mSlidingMenu.showContent();
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    /** 只有左侧一个菜单，第二菜单即此菜单 **/
    public void showSecondaryMenu() {
        // Opens the same single menu as showMenu.
        mSlidingMenu.showMenu();
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }

    /**
     * 返回键先收起菜单，再交给OnBackListener，它未处理时关闭Activity
     */
    @Override
    public void onBackPressed() {
        // The check order means one press only closes the menu, and the listener is never asked in
        // that case.
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else if (mOnBackListener == null || !mOnBackListener.onBack()) {
            super.onBackPressed();
        }
    }
}
