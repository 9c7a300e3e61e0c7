/*
 * Finds the WebviewActivity's title, option, web and back views in the source by resource id,
 * stores the first three in the target's fields and connects click listeners that forward to the
 * target's handler methods. Every view is required: the first one missing throws
 * IllegalStateException and stops the binding, so fields bound before it stay set. reset only
 * nulls the three fields and leaves the listeners on the views.
 */
package com.qualalia.jingqubao.view;

import android.view.View;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class WebviewActivity$$ViewInjector {
  /**
   * The source must already contain the inflated layout, because the finder looks up each id
   * there. The listeners are anonymous classes that hold a reference to the target.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.WebviewActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.nav_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558415' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.nav_option);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558414' for field 'optionImageView' and method 'onClickShare' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.optionImageView = (android.widget.ImageView) view;
    // A click on the option image runs the share handler, whatever the target's share data is at
    // that moment.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onClickShare();
      }
    });
    view = finder.findById(source, R.id.webview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558427' for field 'webview' and method 'onClickView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.webview = (com.qualalia.jingqubao.view.widget.ProgressWebView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onClickView();
      }
    });
    // The back button gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findById(source, R.id.nav_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558413' for method 'onClickBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Nulling the fields releases the views from the target. Any later use of these fields would
   * then hit null.
   */
  public static void reset(com.qualalia.jingqubao.view.WebviewActivity target) {
    target.titleTextView = null;
    target.optionImageView = null;
    target.webview = null;
  }
}
