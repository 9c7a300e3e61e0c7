/*
 * Binds UserProfileActivity's profile-editing views and click handlers. The base activity's
 * bindings run first; then come the nav title and option, the avatar label and image, the nickname
 * and area fields, and the sex radio group and its two buttons. The nav option, avatar label and
 * nav back views get listeners that forward clicks to onClickComplete, OnClickChangeAvatar and
 * onClickBack. If any of these ids is missing, an IllegalStateException names the field or method
 * that needed it. reset reverses the field assignments in the same base-first order.
 */
package com.qualalia.jingqubao.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.base.BaseActivity$$ViewInjector;

public class UserProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserProfileActivity target, Object source) {
    // Inherited bindings are set before this class's own, so a missing view in the base layout
    // fails before any profile field is touched.
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.nav_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558415' for field 'titileTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titileTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.nav_option);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558414' for field 'optionTextView' and method 'onClickComplete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.optionTextView = (android.widget.TextView) view;
    // Each listener captures the final target and ignores the clicked view. It simply calls the
    // activity's handler, so the same view object acts both as a field and as a click source.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickComplete();
        }
      }
    );
    view = finder.findById(source, R.id.tv_edit_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558593' for field 'tvEditAvatar' and method 'OnClickChangeAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The edit-avatar label is both stored and made clickable. A click opens the picture-source
    // dialog through OnClickChangeAvatar.
    target.tvEditAvatar = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickChangeAvatar();
        }
      }
    );
    view = finder.findById(source, R.id.img_profile_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558592' for field 'avatarImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast needs the layout's view under this id to be a PorterShapeImageView; any other type
    // fails here with a ClassCastException.
    target.avatarImageView = (com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView) view;
    view = finder.findById(source, R.id.edit_profile_nick);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558594' for field 'nickEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nickEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.edit_profile_area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558598' for field 'areaEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.areaEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.rg_sex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558595' for field 'sexGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sexGroup = (android.widget.RadioGroup) view;
    view = finder.findById(source, R.id.rb_male);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558596' for field 'maleButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.maleButton = (android.widget.RadioButton) view;
    view = finder.findById(source, R.id.rb_female);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558597' for field 'femaleButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.femaleButton = (android.widget.RadioButton) view;
    // The back view gets only a listener and no field, which is why reset has no matching line for
    // it.
    view = finder.findById(source, R.id.nav_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558413' for method 'onClickBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      }
    );
  }

  /**
   * Clears the fields but does not remove the click listeners set during inject; those stay
   * attached to the views.
   */
  public static void reset(UserProfileActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.titileTextView = null;
    target.optionTextView = null;
    target.tvEditAvatar = null;
    target.avatarImageView = null;
    target.nickEditText = null;
    target.areaEditText = null;
    target.sexGroup = null;
    target.maleButton = null;
    target.femaleButton = null;
  }
}
