/*
 * Binds the four text views of one transaction-record row to a ViewHolder's fields. Each view is
 * looked up by resource id through the given finder, and the method stops with
 * IllegalStateException as soon as one is absent. reset clears the same four fields.
 */
package com.qualalia.jingqubao.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class TransactionRecordAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in the order type, num, status, time, reusing one local variable. If a later id is
   * missing, the fields assigned before it stay set when the exception is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final TransactionRecordAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_transaction_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558785' for field 'type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.type = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_transaction_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558786' for field 'num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.num = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_transaction_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558787' for field 'status' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.status = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_transaction_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558788' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (android.widget.TextView) view;
  }

  /**
   * Only drops the holder's references. The views themselves and the row layout are left
   * untouched.
   */
  public static void reset(TransactionRecordAdapter.ViewHolder target) {
    target.type = null;
    target.num = null;
    target.status = null;
    target.time = null;
  }
}
