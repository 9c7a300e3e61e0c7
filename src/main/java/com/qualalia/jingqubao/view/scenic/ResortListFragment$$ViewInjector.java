/*
 * Binds ResortListFragment's views and click handlers. inject looks up each required id through
 * the Finder against source, stores the view in the matching target field and, for ids tied to a
 * method, attaches a listener that calls that method on target. Any id that is not found stops
 * injection with an IllegalStateException naming the field or method, so a layout missing a view
 * fails at once instead of leaving a null field behind. reset clears only the view fields, and the
 * listeners stay on the views themselves.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;

public class ResortListFragment$$ViewInjector {
  /**
   * Runs the lookups in a fixed sequence and reuses one local view variable. A missing view throws
   * before later ones are reached, so a failure leaves earlier fields set and later ones
   * untouched.
   */
  public static void inject(final ButterKnife.Finder finder, final com.qualalia.jingqubao.view.scenic.ResortListFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_resorts);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558693' for field 'resortListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares lv_resorts as a ListView; any other widget type makes
    // this line throw ClassCastException.
    target.resortListView = (ListView) view;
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
    // The listener ignores the clicked view and only forwards to target, which is why the
    // fragment's click methods take no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickReload();
        }
      });
    view = finder.findById(source, R.id.tv_resort_list_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558691' for field 'titleTextView' and method 'onClickArea' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickArea();
        }
      });
    view = finder.findById(source, R.id.img_resort_list_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558689' for field 'avatarImageView' and method 'onClickAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The avatar is cast to the project's PorterShapeImageView, which the fragment later fills
    // through ImageLoader.
    target.avatarImageView = (PorterShapeImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickAvatar();
        }
      });
    view = finder.findById(source, R.id.img_active);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558411' for field 'activeImageView' and method 'onClickActive' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.activeImageView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickActive();
        }
      });
    view = finder.findById(source, R.id.view_new_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558426' for field 'newMsgView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Kept as a plain View because the fragment only toggles its visibility.
    target.newMsgView = view;
    // From here on the views are bound to click methods only, with no field on target, so reset
    // has nothing to clear for them.
    view = finder.findById(source, R.id.img_resort_list_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558688' for method 'onClickMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickMenu();
        }
      });
    view = finder.findById(source, R.id.tv_resort_list_map);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558692' for method 'onClickLoactionMap' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickLoactionMap();
        }
      });
    view = finder.findById(source, R.id.tv_resort_list_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_resort_list_search + "' for method 'onClickSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickSearch();
        }
      });
    view = finder.findById(source, R.id.img_journey);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558694' for method 'onClickJourney' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickJourney();
        }
      });
  }

  /**
   * Nulls the seven fields that inject assigned. Nothing here removes listeners, so the fragment's
   * click methods stay attached to the views.
   */
  public static void reset(com.qualalia.jingqubao.view.scenic.ResortListFragment target) {
    target.resortListView = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
    target.titleTextView = null;
    target.avatarImageView = null;
    target.activeImageView = null;
    target.newMsgView = null;
  }
}
