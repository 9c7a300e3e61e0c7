/*
 * Binds the image and name views of one hot spot row into a HotspotAdaper.ViewHolder, looking each
 * up by id through the ButterKnife finder and throwing IllegalStateException when one is missing;
 * reset nulls both fields so the holder no longer references the row's views.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class HotspotAdaper$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotspotAdaper.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_resortdetail_hot_spot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558739' for field 'pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pic = (ImageView) view;
    view = finder.findById(source, R.id.tv_resortdetail_hotspot_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558740' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.name = (TextView) view;
  }

  public static void reset(HotspotAdaper.ViewHolder target) {
    target.pic = null;
    target.name = null;
  }
}
