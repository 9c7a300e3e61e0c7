/*
 * Binds MyWalletFragment's eleven view fields to views found in source by resource id, and
 * attaches click listeners for binding, withdrawing and reloading. Lookups are checked in order,
 * and the first missing id throws IllegalStateException naming the field or method, leaving
 * earlier fields set. reset clears the same eleven fields. The reload text has no field, so reset
 * has nothing to clear for it.
 */
package com.qualalia.jingqubao.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class MyWalletFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWalletFragment target, Object source) {
    // One local is reused for every lookup; each value is cast to the field's declared widget type
    // after its null check, so a view of another class at that id fails with ClassCastException.
    View view;
    view = finder.findById(source, R.id.lay_bind_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558944' for field 'viewBind' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewBind = (LinearLayout) view;
    view = finder.findById(source, R.id.edit_account_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558945' for field 'accountNameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.accountNameEditText = (EditText) view;
    view = finder.findById(source, R.id.edit_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558946' for field 'accountEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.accountEditText = (EditText) view;
    // bindButton both fills a field and gets a listener, which is why its message names the field
    // and onClickBind.
    view = finder.findById(source, R.id.btn_bind);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558947' for field 'bindButton' and method 'onClickBind' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bindButton = (Button) view;
    // Each anonymous listener captures the final target and routes the click to that fragment's
    // handler; the clicked view p0 is ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickBind();
        }
      });
    // withdrawView and viewBind are the two panels the fragment switches between once the account
    // state is known.
    view = finder.findById(source, R.id.view_withdraw);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559005' for field 'withdrawView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.withdrawView = (LinearLayout) view;
    view = finder.findById(source, R.id.lv_transaction_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559013' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.tv_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559007' for field 'accountTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.accountTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_belance_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559009' for field 'belanceTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.belanceTextView = (TextView) view;
    view = finder.findById(source, R.id.edit_withdraw_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559011' for field 'withdrawEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.withdrawEditText = (EditText) view;
    // Same pattern as bindButton: assigned first, then wired to onClickWithDraw.
    view = finder.findById(source, R.id.btn_withdraw);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559012' for field 'withdrawButton' and method 'onClickWithDraw' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.withdrawButton = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickWithDraw();
        }
      });
    // reloadLayout is a plain field with no listener; the fragment toggles its visibility itself.
    view = finder.findById(source, R.id.lay_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558983' for field 'reloadLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reloadLayout = (RelativeLayout) view;
    // tv_reload is looked up only to attach onClickReload, and no field receives it, so its
    // message names just the method.
    view = finder.findById(source, R.id.tv_reload);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558984' for method 'onClickReload' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickReload();
        }
      });
  }

  /**
   * Nulls every field that inject assigned; listeners set on the views are not removed here.
   */
  public static void reset(MyWalletFragment target) {
    target.viewBind = null;
    target.accountNameEditText = null;
    target.accountEditText = null;
    target.bindButton = null;
    target.withdrawView = null;
    target.listView = null;
    target.accountTextView = null;
    target.belanceTextView = null;
    target.withdrawEditText = null;
    target.withdrawButton = null;
    target.reloadLayout = null;
  }
}
