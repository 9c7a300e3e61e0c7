/*
 * Binds the six views of MainRecommendationFragment by id through the ButterKnife finder and wires
 * the reload text, back button and activity image to onClickReload, onClickBack and onClickActive.
 * Every lookup is required: a missing view throws IllegalStateException, and fields bound before
 * the failure stay set. reset nulls all six fields, so the fragment must not touch them after
 * reset until inject runs again.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class MainRecommendationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainRecommendationFragment target, Object source) {
    View view;
    // Lookups run in the fragment's field declaration order, so the first missing id is the one
    // reported.
    view = finder.findById(source, R.id.lv_recommendation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558673' for field 'recommendationListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recommendationListView = (ListView) view;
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
    // The listener captures target, so the view keeps the fragment reachable for as long as the
    // listener stays on it.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickReload();
      }
    });
    view = finder.findById(source, R.id.nav_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558413' for field 'backButton' and method 'onClickBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = (ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickBack();
      }
    });
    // cityTextView gets no listener; the fragment fills its text from the stored location or from
    // a CurLocation event.
    view = finder.findById(source, R.id.tv_now_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558671' for field 'cityTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cityTextView = (TextView) view;
    view = finder.findById(source, R.id.img_active);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558411' for field 'activeImageView' and method 'onClickActive' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.activeImageView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickActive();
      }
    });
  }

  /**
   * Clears only the fields; the click listeners set in inject stay on the views.
   */
  public static void reset(MainRecommendationFragment target) {
    target.recommendationListView = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
    target.backButton = null;
    target.cityTextView = null;
    target.activeImageView = null;
  }
}
