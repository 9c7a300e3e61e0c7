/*
 * Binds the spot list fragment's list, reload layout and reload text onto its fields, and makes a
 * click on the reload text call onClickReload. reset nulls the three fields again. Each lookup
 * throws IllegalStateException when its id is missing from the source. The click listener is
 * attached only after the reload text has been found and assigned.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class SpotListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.scenic.SpotListFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_resorts);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558693' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.lay_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558983' for field 'reloadLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reloadLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558984' for field 'reloadTextView' and method 'onClickReload' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reloadTextView = (TextView) view;
    // The listener keeps a reference to the target and calls it on every tap. This is how the
    // retry text reaches the fragment's reload method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickReload();
        }
      });
  }

  /**
   * Clears only the view fields. The click listener set during inject stays on the reload text
   * view.
   */
  public static void reset(com.qualalia.jingqubao.view.scenic.SpotListFragment target) {
    target.listView = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
  }
}
