/*
 * Binds GuidePage's two image fields to views found by id and attaches click listeners that
 * forward to the page's handlers. The option image calls onClickOptionPage and the audio image
 * calls onClickAudioPage. A missing view throws IllegalStateException naming both its field and
 * its method.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class GuidePage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuidePage target, Object source) {
    View view;
    view = finder.findById(source, 2131558553);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558553' for field 'optionImageView' and method 'onClickOptionPage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.optionImageView = (ImageView) view;
    // The listener holds the final target, so each click calls the live activity instance.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickOptionPage();
        }
      });
    view = finder.findById(source, 2131558554);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558554' for field 'audioImageView' and method 'onClickAudioPage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.audioImageView = (ImageView) view;
    // This listener is bound the same way and forwards to onClickAudioPage.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickAudioPage();
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views and still reference
   * the target.
   */
  public static void reset(GuidePage target) {
    target.optionImageView = null;
    target.audioImageView = null;
  }
}
