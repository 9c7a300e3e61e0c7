/*
 * Fills the five view fields of an activity-list row holder by looking each id up through the
 * given ButterKnife Finder on the source view, and clears them again in reset. ButterKnife.inject
 * in the holder's constructor leads here. A missing view stops binding with an
 * IllegalStateException that names the field, so the row cannot be built.
 */
package com.qualalia.jingqubao.view.active;

import android.view.View;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class ActiveWindow$ViewHodler$$ViewInjector {
  /**
   * Lookups run in field order, so a failure on a later id leaves the earlier fields already set
   * on the target.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.active.ActiveWindow.ViewHodler target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_active_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_active_content + "' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.content = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_active_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_active_title + "' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_active_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_active_status + "' for field 'status' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.status = (android.widget.TextView) view;
    view = finder.findById(source, R.id.img_active_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.img_active_bg + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.image = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.img_btn_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.img_btn_detail + "' for field 'detailBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.detailBtn = (android.widget.ImageView) view;
  }

  /**
   * Nulls the same five fields that inject sets, dropping the holder's references to the row's
   * views.
   */
  public static void reset(com.qualalia.jingqubao.view.active.ActiveWindow.ViewHodler target) {
    target.content = null;
    target.title = null;
    target.status = null;
    target.image = null;
    target.detailBtn = null;
  }
}
