/*
 * Binds the name, distance and image views of one resort row into a ResortListAdaper.ViewHolder by
 * id through the ButterKnife finder. Each view is required: a missing one throws
 * IllegalStateException, and fields bound before the failure stay set.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class ResortListAdaper$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResortListAdaper.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_resort_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558773' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.tv_resort_distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558774' for field 'distance' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.distance = (TextView) view;
    view = finder.findById(source, R.id.img_resort);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558772' for field 'pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pic = (ImageView) view;
  }

  /**
   * Nulls all three fields so the holder no longer references the row's views; inject must run
   * again before they are used.
   */
  public static void reset(ResortListAdaper.ViewHolder target) {
    target.title = null;
    target.distance = null;
    target.pic = null;
  }
}
