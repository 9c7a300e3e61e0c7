/*
 * Binds the four widget fields of AudioTypeAdapter.ViewHolder to views looked up by numeric id in
 * a source object, and clears them again. inject looks up each id in turn and casts the view to
 * its field's type. A missing view throws IllegalStateException naming the field, so fields bound
 * before it stay set and those after it stay untouched. reset only nulls the holder's four fields
 * and leaves the views as they are.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AudioTypeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AudioTypeAdapter.ViewHolder target, Object source) {
    View view;
    // The lookup order is name, pic, check, play, so the first absent view in that order is the
    // one reported.
    view = finder.findById(source, 2131558720);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558720' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.name = (TextView) view;
    view = finder.findById(source, 2131558717);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558717' for field 'pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pic = (ImageView) view;
    view = finder.findById(source, 2131558718);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558718' for field 'check' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.check = (CheckBox) view;
    view = finder.findById(source, 2131558719);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558719' for field 'play' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.play = (ImageView) view;
  }

  /**
   * Only the holder's references are dropped, so the row views can be garbage collected apart from
   * the holder.
   */
  public static void reset(AudioTypeAdapter.ViewHolder target) {
    target.name = null;
    target.pic = null;
    target.check = null;
    target.play = null;
  }
}
