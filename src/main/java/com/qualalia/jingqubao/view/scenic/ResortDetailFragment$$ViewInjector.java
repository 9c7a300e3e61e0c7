/*
 * Binds ResortDetailFragment's views from a source searched through a ButterKnife Finder. inject
 * looks up nineteen ids in a fixed order and casts each found view into the matching target field.
 * For six of those ids it also attaches a click listener that forwards to a target method. Every
 * lookup is required, so the first id the finder cannot resolve stops injection with an
 * IllegalStateException, and the fields after it stay unset. reset sets the sixteen view fields
 * that inject filled back to null; it does not touch the listeners.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.widget.GridViewForScrollView;
import com.qualalia.jingqubao.view.widget.ListViewForScrollView;

public class ResortDetailFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners below keep calling it long after inject
   * returns. The single local view is reused for each lookup in turn, so every field and listener
   * step must follow its own findById.
   */
  public static void inject(ButterKnife.Finder finder, final ResortDetailFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_audio_option);
    // A null result throws at once, naming the id and the field or method it was meant for. Fields
    // already assigned above keep their values, so a fragment can be left half injected.
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.img_audio_option
          + "' for field 'audioOptionImageView' and method 'onClickAudioOption' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a view of another type at this id.
    // Each later cast has the same requirement.
    target.audioOptionImageView = (ImageView) view;
    // The listener captures target, not the field. A tap still reaches onClickAudioOption after
    // reset has cleared audioOptionImageView.
    view.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        target.onClickAudioOption();
      }
    });
    view = finder.findById(source, R.id.tv_audio_current_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_audio_current_time
          + "' for field 'currentTimeTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.currentTimeTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_audio_end_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_audio_end_time
          + "' for field 'endTimeTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.endTimeTextView = (TextView) view;
    view = finder.findById(source, R.id.bar_audio);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.bar_audio
          + "' for field 'audioSeekBar' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.audioSeekBar = (SeekBar) view;
    view = finder.findById(source, R.id.img_resort_detail_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.img_resort_detail_top
          + "' for field 'topImageView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.topImageView = (ImageView) view;
    view = finder.findById(source, R.id.tv_suggest_tour_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_suggest_tour_time
          + "' for field 'suggestTimeTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.suggestTimeTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_litte_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_litte_time
          + "' for field 'littleTimeTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.littleTimeTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_more_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_more_time
          + "' for field 'moreTimeTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.moreTimeTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_tips);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_tips
          + "' for field 'tipsTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.tipsTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_service_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_service_line
          + "' for field 'serviceLineTextView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.serviceLineTextView = (TextView) view;
    view = finder.findById(source, R.id.lv_resort_tour_suggest);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.lv_resort_tour_suggest
          + "' for field 'tourSuggestListView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    // The layout must declare ListViewForScrollView and GridViewForScrollView at these two ids,
    // not the plain platform list or grid views, or these casts fail.
    target.tourSuggestListView = (ListViewForScrollView) view;
    view = finder.findById(source, R.id.gv_resort_hot_spot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.gv_resort_hot_spot
          + "' for field 'hotSpotListView' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.hotSpotListView = (GridViewForScrollView) view;
    view = finder.findById(source, R.id.lay_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.lay_reload
          + "' for field 'reloadLayout' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.reloadLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_reload
          + "' for field 'reloadTextView' and method 'onClickReload' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.reloadTextView = (TextView) view;
    // onClickReload hides reloadLayout and repeats the detail request, so this listener is how the
    // fragment recovers from a failed load.
    view.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        target.onClickReload();
      }
    });
    view = finder.findById(source, R.id.nav_ibecon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.nav_ibecon
          + "' for field 'ibeaconView' and method 'onClickIbecon' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.ibeaconView = (ImageView) view;
    // onClickIbecon toggles the beacon service binding. Its icon and clickability are later
    // changed through the ibeaconView field assigned just above.
    view.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        target.onClickIbecon();
      }
    });
    view = finder.findById(source, R.id.resort_detail_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.resort_detail_view
          + "' for field 'layout' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    // The fragment anchors its beacon spot popup on this root layout.
    target.layout = (RelativeLayout) view;
    // nav_option, nav_map and tv_scenic_detail_all_spot only get click listeners. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findById(source, R.id.nav_option);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.nav_option
          + "' for method 'onClickShare' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        target.onClickShare();
      }
    });
    view = finder.findById(source, R.id.nav_map);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.nav_map
          + "' for method 'onClickMap' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        target.onClickMap();
      }
    });
    view = finder.findById(source, R.id.tv_scenic_detail_all_spot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_scenic_detail_all_spot
          + "' for method 'onClickAllSpot' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        target.onClickAllSpot();
      }
    });
  }

  /**
   * Only the sixteen fields set by inject are cleared. Views that outlive this call keep their
   * click listeners and still call into the target. Because every statement only writes null,
   * calling reset before or without inject is harmless.
   */
  public static void reset(ResortDetailFragment target) {
    target.audioOptionImageView = null;
    target.currentTimeTextView = null;
    target.endTimeTextView = null;
    target.audioSeekBar = null;
    target.topImageView = null;
    target.suggestTimeTextView = null;
    target.littleTimeTextView = null;
    target.moreTimeTextView = null;
    target.tipsTextView = null;
    target.serviceLineTextView = null;
    target.tourSuggestListView = null;
    target.hotSpotListView = null;
    target.reloadLayout = null;
    target.reloadTextView = null;
    target.ibeaconView = null;
    target.layout = null;
  }
}
