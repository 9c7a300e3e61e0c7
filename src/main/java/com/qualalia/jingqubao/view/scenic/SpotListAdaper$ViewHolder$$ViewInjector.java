/*
 * Binds the four widgets of a spot list row onto a SpotListAdaper.ViewHolder. inject looks up each
 * id through the ButterKnife finder against the given source and casts the view into the matching
 * holder field. reset sets those fields back to null. The source must contain all four ids: a
 * missing one throws IllegalStateException, and the fields after it stay unset.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class SpotListAdaper$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.scenic.SpotListAdaper.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_spot_name);
    // The check runs before each cast. If this lookup fails, title is the only field left empty,
    // because nothing has been assigned yet.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558778' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.rat_spot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558780' for field 'ratingbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ratingbar = (RatingBar) view;
    view = finder.findById(source, R.id.img_spot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558777' for field 'pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pic = (ImageView) view;
    view = finder.findById(source, R.id.img_spot_audio_option);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558781' for field 'playCheckBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view is cast to CheckBox, so a different widget type under this id makes the cast throw
    // ClassCastException.
    target.playCheckBox = (CheckBox) view;
  }

  /**
   * Undoes inject field by field. A holder that has been reset must be injected again before any
   * of its views are used.
   */
  public static void reset(com.qualalia.jingqubao.view.scenic.SpotListAdaper.ViewHolder target) {
    target.title = null;
    target.ratingbar = null;
    target.pic = null;
    target.playCheckBox = null;
  }
}
