/*
 * Connects a ResortMapFragment to its inflated layout. inject looks up each required id through
 * the given Finder in source, stores ten of the views in the fragment's fields, and attaches click
 * listeners to fourteen views that forward to the fragment's onClick methods. A missing id stops
 * inject with an IllegalStateException, so views bound earlier in the sequence stay set and the
 * rest are not. reset undoes only the field assignments and leaves the listeners on the views.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.view.View;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

/**
 * Has only static methods and writes the fragment's fields directly. This works because those
 * fields have no access modifier and this class sits in the same package.
 */
public class ResortMapFragment$$ViewInjector {
  /**
   * target is final because each anonymous listener below keeps it and calls its handler long
   * after inject returns. source is whatever object finder knows how to search, so the same code
   * serves any container finder supports.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.map.jingqubao.ResortMapFragment target, Object source) {
    // One local is reused for all eighteen lookups. Every listener calls target and never reads
    // view, so reassigning view later does not disturb earlier bindings.
    View view;
    view = finder.findById(source, R.id.img_audio_guide_top_avatar);
    // Every view here is required, so a null aborts the whole bind. The message names the field
    // and the handler that would have used this id.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558999' for field 'avatarImageView' and method 'onClickShowLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a view of another class under this id,
    // so the field type and the layout must agree.
    target.avatarImageView = (com.qualalia.jingqubao.view.widget.RoundRectImageView) view;
    // The listener ignores the clicked view p0 and calls a handler with no arguments, so the
    // handler cannot tell which view fired it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickShowLeft();
        }
      });
    // Same required-view pattern: the text view becomes checkAudioTextView, and its clicks go to
    // onClickShowAudioType, which toggles the audio type panel.
    view = finder.findById(source, R.id.tv_audio_guide_check);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559000' for field 'checkAudioTextView' and method 'onClickShowAudioType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkAudioTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickShowAudioType();
        }
      });
    // pullAudioLayout gets a field but no listener; the fragment shows and hides it from its own
    // handlers.
    view = finder.findById(source, R.id.lay_audio_pull);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559002' for field 'pullAudioLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullAudioLayout = (android.widget.RelativeLayout) view;
    // ResortMapFragment.initMap calls getMapWnd on this field during onActivityCreated, so it must
    // be set before then.
    view = finder.findById(source, R.id.my_mapview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558695' for field 'myMapview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.myMapview = (cn.vellerio.ehotturbo.android.MapView) view;
    // Only the field is set here; the fragment attaches the item click listener itself in
    // initView.
    view = finder.findById(source, R.id.lv_audio_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559004' for field 'audioTypeListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.audioTypeListView = (com.qualalia.jingqubao.view.widget.HorizontalListView) view;
    // The close and open switch images are bound separately, and the fragment's handlers keep only
    // one of them visible at a time.
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_switch_colse);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558972' for field 'switchClose' and method 'onClickSwitchClose' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.switchClose = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickSwitchClose();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_switch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558971' for field 'switchOpen' and method 'onClickSwitchOpen' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.switchOpen = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickSwitchOpen();
        }
      });
    view = finder.findById(source, R.id.tv_my_map_dufualt_bottom_checkroad);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558966' for field 'roadLineCheckTextView' and method 'onClickRecommendRoad' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roadLineCheckTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickRecommendRoad();
        }
      });
    view = finder.findById(source, R.id.lay_my_map_defualt_bottom_bottom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558964' for field 'bottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.img_active);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558411' for field 'activeImageView' and method 'onClickActive' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.activeImageView = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickActive();
        }
      });
    // From here to the end, views are looked up only to attach listeners. No field keeps these
    // eight, so reset has nothing to clear for them.
    view = finder.findById(source, R.id.img_audio_guide_qr_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559001' for method 'onClickQrCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickQrCode();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_resort);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558974' for method 'onClickResort' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickResort();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_spot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558973' for method 'onClickSpot' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickSpot();
        }
      });
    // The add button calls onClickLvTu and the sub button calls onClickShareLocation, bound by
    // method name as shown.
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558969' for method 'onClickLvTu' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickLvTu();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_sub);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558968' for method 'onClickShareLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickShareLocation();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_nearby);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558970' for method 'onClickNearby' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickNearby();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_loc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558965' for method 'onClickGetLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickGetLocation();
        }
      });
    view = finder.findById(source, R.id.img_my_map_defualt_bottom_guide);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558967' for method 'onClickNavigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickNavigation();
        }
      });
  }

  /**
   * Nulls exactly the ten fields inject assigned, so the fragment stops holding its old views.
   * Listeners already on those views stay in place and still reference target.
   */
  public static void reset(com.qualalia.jingqubao.view.map.jingqubao.ResortMapFragment target) {
    target.avatarImageView = null;
    target.checkAudioTextView = null;
    target.pullAudioLayout = null;
    target.myMapview = null;
    target.audioTypeListView = null;
    target.switchClose = null;
    target.switchOpen = null;
    target.roadLineCheckTextView = null;
    target.bottomLayout = null;
    target.activeImageView = null;
  }
}
