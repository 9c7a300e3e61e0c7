/*
 * Wires the left-menu layout into a MenuLeftFragment. inject finds each required view in the
 * source in turn. It stores the five views the fragment keeps as fields: avatar, nickname, cache
 * size, new-message marker and logout. It attaches click listeners that forward to the fragment's
 * handler methods. Entries that only need a click handler are found but not stored. The first
 * missing view throws IllegalStateException, leaving later views unbound; reset nulls the five
 * stored fields.
 */
package com.qualalia.jingqubao.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;

public class MenuLeftFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.setting.MenuLeftFragment target, Object source) {
    View view;
    // The avatar is stored and also clickable. Its clicks go to onClickAvatar, which opens login
    // or the profile depending on the token.
    view = finder.findById(source, R.id.img_avatar);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558790' for field 'avatarImageView' and method 'onClickAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.avatarImageView = (PorterShapeImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickAvatar();
        }
      });
    // The nickname is stored and routed to onClickLogin, which makes the same login-or-profile
    // choice as the avatar handler.
    view = finder.findById(source, R.id.tv_nick);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558791' for field 'nickTextView' and method 'onClickLogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nickTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickLogin();
        }
      });
    // The cache-size text and the new-message marker are only stored; neither gets a listener.
    view = finder.findById(source, R.id.tv_cache);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558799' for field 'cacheTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cacheTextView = (TextView) view;
    view = finder.findById(source, R.id.view_new_message);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558426' for field 'newMsgView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Kept as a plain View, since the fragment only changes its visibility.
    target.newMsgView = view;
    // The logout text is stored as well as clicked, because the fragment hides it and turns off
    // its clicks when no token is present.
    view = finder.findById(source, R.id.tv_exit);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558801' for field 'logoutTextView' and method 'onClickLogout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.logoutTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickLogout();
        }
      });
    // From here on, each entry is found only to attach a listener. The local view variable is
    // reused and nothing is stored on the target.
    view = finder.findById(source, R.id.tv_left_menu_my_wallet);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558793' for method 'onClickWallet' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickWallet();
        }
      });
    view = finder.findById(source, R.id.tv_left_menu_personal_profile);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558792' for method 'onClickProfile' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickProfile();
        }
      });
    view = finder.findById(source, R.id.tv_left_menu_footsprint);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558794' for method 'onClickFootsprint' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickFootsprint();
        }
      });
    view = finder.findById(source, R.id.lay_left_menu_system_message);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558795' for method 'onClickSystemMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickSystemMessage();
        }
      });
    view = finder.findById(source, R.id.tv_left_menu_feedback);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558796' for method 'onClickFeedback' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickFeedback();
        }
      });
    view = finder.findById(source, R.id.tv_left_menu_share);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558797' for method 'onClickShare' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickShare();
        }
      });
    // The clear-cache entry calls the fragment, which deletes the cache folder's contents and then
    // refreshes the size text.
    view = finder.findById(source, R.id.lay_left_menu_clear_cache);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558798' for method 'onClickClearCache' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickClearCache();
        }
      });
    view = finder.findById(source, R.id.tv_left_menu_about_us);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558800' for method 'onClickAboutUs' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickAboutUs();
        }
      });
  }

  /**
   * Only the five stored fields are nulled here. The click listeners set by inject are not
   * removed.
   */
  public static void reset(com.qualalia.jingqubao.view.setting.MenuLeftFragment target) {
    target.avatarImageView = null;
    target.nickTextView = null;
    target.cacheTextView = null;
    target.newMsgView = null;
    target.logoutTextView = null;
  }
}
