/*
 * Binds the map fragment's view fields and click handlers to views looked up by id in source
 * through ButterKnife's Finder, and clears those fields again. inject finds each id in turn and
 * throws IllegalStateException, naming the field or method, when a view is missing. Otherwise it
 * casts the view and stores it on the fragment, and for clickable views it installs a listener
 * that calls the fragment's handler. reset nulls only the fields and leaves the listeners on the
 * views.
 */
package com.qualalia.jingqubao.view.map.gaode;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.qualalia.jingqubao.R;

public class CityMapFragment$$ViewInjector {
  /**
   * Each listener is an anonymous class that captures the final target, so clicks reach the
   * fragment instance passed in here. The first missing view stops the binding, so fields assigned
   * before it stay set and later ones stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.map.gaode.CityMapFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.map);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558565' for field 'mapView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds another view type under this id.
    target.mapView = (MapView) view;
    view = finder.findById(source, R.id.fragment_city);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558633' for field 'view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.view = (RelativeLayout) view;
    view = finder.findById(source, R.id.img_nearby_sub);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558976' for field 'subZoomImageView' and method 'onClickZoomSub' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subZoomImageView = (ImageView) view;
    // This view gets both a field and a click handler: the field is stored first, then the
    // listener calls onClickZoomSub and ignores the clicked view.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickZoomSub();
      }
    });
    view = finder.findById(source, R.id.img_nearby_add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558977' for field 'addZoomImageView' and method 'onClickZoomAdd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addZoomImageView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickZoomAdd();
      }
    });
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
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickReload();
      }
    });
    view = finder.findById(source, R.id.nav_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558415' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
    // nav_back and img_nearby_getloc only get click listeners, and no field holds them, so reset
    // has nothing to clear for them.
    view = finder.findById(source, R.id.nav_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558413' for method 'onClickBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findById(source, R.id.img_nearby_getloc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558975' for method 'onClickGetLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickGetLocation();
      }
    });
  }

  /**
   * Clears the seven field references set in inject so the fragment does not keep them after its
   * views are released. The click listeners set on those views are not removed.
   */
  public static void reset(com.qualalia.jingqubao.view.map.gaode.CityMapFragment target) {
    target.mapView = null;
    target.view = null;
    target.subZoomImageView = null;
    target.addZoomImageView = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
    target.titleTextView = null;
  }
}
