/*
 * Binds the search fragment's four view fields to views looked up by resource id in the given
 * source, and attaches click listeners that forward taps on the clear icon and the cancel/search
 * label to the fragment's handlers. inject must run before the fragment reads those fields. reset
 * sets them back to null so the fragment no longer holds the views.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class SearchResortFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.scenic.SearchResortFragment target, Object source) {
    View view = finder.findById(source, R.id.edit_search);
    // Every lookup in inject fails fast: a missing view throws IllegalStateException instead of
    // leaving a null field that would fail later in initView or the click handlers.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559014' for field 'searchEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchEditText = (EditText) view;
    view = finder.findById(source, R.id.img_search_delete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559015' for field 'deleteImageView' and method 'onClickSearchDelete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.deleteImageView = (ImageView) view;
    // The anonymous listener captures the final target, so each tap calls onClickSearchDelete on
    // that same fragment instance and ignores the clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickSearchDelete();
        }
      });
    view = finder.findById(source, R.id.tv_city_cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559016' for field 'cancelText' and method 'onClickCancel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancelText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickCancel();
        }
      });
    view = finder.findById(source, R.id.lv_search_resort);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558702' for field 'resortListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.resortListView = (ListView) view;
  }

  /**
   * Clears only the four bound fields. The listeners set in inject stay on the views themselves.
   */
  public static void reset(com.qualalia.jingqubao.view.scenic.SearchResortFragment target) {
    target.searchEditText = null;
    target.deleteImageView = null;
    target.cancelText = null;
    target.resortListView = null;
  }
}
