/*
 * Binds FootsprintFragment's four view fields to views found in source by resource id, and routes
 * clicks on the reload text to onClickReload. Lookups run in order, and the first one that returns
 * null throws IllegalStateException naming the field, so a layout lacking any of these ids fails
 * at bind time; fields assigned before that point stay set. reset nulls the same four fields so
 * the fragment no longer holds references to those views.
 */
package com.qualalia.jingqubao.view.mine;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class FootsprintFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FootsprintFragment target, Object source) {
    // One local is reused for every lookup, and each result is cast to the field's widget type
    // only after its null check.
    View view;
    view = finder.findById(source, R.id.exlv_footsprint);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558653' for field 'listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listview = (ExpandableListView) view;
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
    // The anonymous listener captures the final target parameter, so clicks go to the fragment
    // passed to this call; the clicked view p0 is ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickReload();
        }
      });
    view = finder.findById(source, R.id.lay_no_footsprint);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558948' for field 'noDataView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noDataView = (RelativeLayout) view;
  }

  public static void reset(FootsprintFragment target) {
    target.listview = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
    target.noDataView = null;
  }
}
