/*
 * Binds RoadWindow.ViewHodler's name field to the TextView with the given id, throwing
 * IllegalStateException if it is absent, and reset nulls that field again.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class RoadWindow$ViewHodler$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoadWindow.ViewHodler target, Object source) {
    View view;
    view = finder.findById(source, 2131558775);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558775' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.name = (TextView) view;
  }

  public static void reset(RoadWindow.ViewHodler target) {
    target.name = null;
  }
}
