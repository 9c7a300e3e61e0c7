/*
 * Fills a SystemMessageAdapter row holder with the row's four views: content text, link text,
 * image and time. A missing view throws IllegalStateException. reset clears all four references.
 */
package com.qualalia.jingqubao.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class SystemMessageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.setting.SystemMessageAdapter.ViewHolder target, Object source) {
    View view;
    // Lookups run in field order, and the first missing view stops injection. Every field after it
    // stays unset on that holder.
    view = finder.findById(source, R.id.tv_msg_content);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558748' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.content = (TextView) view;
    view = finder.findById(source, R.id.tv_msg_go);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558749' for field 'linkGo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.linkGo = (TextView) view;
    view = finder.findById(source, R.id.img_msg);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558751' for field 'messagePic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.messagePic = (ImageView) view;
    view = finder.findById(source, R.id.tv_msg_time);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558752' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
  }

  /**
   * After reset all four fields are null, so the holder needs a new inject before getView can bind
   * a row with it.
   */
  public static void reset(com.qualalia.jingqubao.view.setting.SystemMessageAdapter.ViewHolder target) {
    target.content = null;
    target.linkGo = null;
    target.messagePic = null;
    target.time = null;
  }
}
