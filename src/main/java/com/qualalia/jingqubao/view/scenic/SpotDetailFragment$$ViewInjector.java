/*
 * Binds the views of SpotDetailFragment by resource id: each one is looked up in the source, cast
 * to the type of its field, and stored on the target. Three views also get click listeners that
 * call methods on the fragment. A missing view throws IllegalStateException naming its field or
 * method. Fields assigned before that failure stay set, and the later ones do not. reset clears
 * the stored references again.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class SpotDetailFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order and reuse one local variable, so each null check applies to the
   * view just found. The target is final because the anonymous listeners keep it for later clicks.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.scenic.SpotDetailFragment target, Object source) {
    View view;
    // findById yields null when the source has no view with this id, and the check below turns
    // that into a failure at bind time rather than a later NullPointerException.
    view = finder.findById(source, R.id.img_spot_detail_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558703' for field 'topImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topImageView = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.lv_spot_tour_suggest);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558704' for field 'tourSuggestListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tourSuggestListView = (com.qualalia.jingqubao.view.widget.ListViewForScrollView) view;
    view = finder.findById(source, R.id.tv_spot_service_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558705' for field 'telTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.telTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.img_audio_option);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558940' for field 'audioOptionImageView' and method 'onClickAudioOption' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.audioOptionImageView = (android.widget.ImageView) view;
    // The listener ignores the clicked view and just forwards to the fragment. A click therefore
    // runs onClickAudioOption even after reset, because the listener stays on the view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickAudioOption();
        }
      });
    view = finder.findById(source, R.id.bar_audio);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558942' for field 'audioSeekBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.audioSeekBar = (android.widget.SeekBar) view;
    view = finder.findById(source, R.id.tv_audio_current_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558941' for field 'currentTimeTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentTimeTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_audio_end_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558943' for field 'endTimeTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.endTimeTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.lay_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558983' for field 'reloadLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reloadLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558984' for field 'reloadTextView' and method 'onClickReload' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reloadTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickReload();
        }
      });
    // This id binds only a click method and no field, so reset has nothing to clear for it.
    view = finder.findById(source, R.id.nav_option);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558414' for method 'onClickShare' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickShare();
        }
      });
  }

  /**
   * Nulls all nine view fields that inject assigned, so the fragment drops its view references.
   * Listeners stay attached to the views, and non-view fragment state such as the loaded spot is
   * left alone.
   */
  public static void reset(com.qualalia.jingqubao.view.scenic.SpotDetailFragment target) {
    target.topImageView = null;
    target.tourSuggestListView = null;
    target.telTextView = null;
    target.audioOptionImageView = null;
    target.audioSeekBar = null;
    target.currentTimeTextView = null;
    target.endTimeTextView = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
  }
}
