/*
 * Binds the registration fragment's layout views to its fields and wires three click handlers, in
 * the shape of a Butter Knife injector. inject resolves each view id through the supplied Finder
 * against source. If a required view is absent it fails fast with IllegalStateException; otherwise
 * it casts the view to the field's declared widget type and stores it on the target. reset nulls
 * the stored view fields, so inject must run before the fragment touches any of them.
 */
package com.qualalia.jingqubao.view.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class RegistFragment$$ViewInjector {
  /**
   * Every lookup reuses the one local view variable. A missing view aborts injection at that
   * point: fields assigned earlier stay set and later ones stay unassigned. target is final
   * because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final RegistFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lay_phone_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558646' for field 'phoneCodeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different widget type under this
    // id, so the field types and the layout must agree.
    target.phoneCodeLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_one);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558640' for field 'oneTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.oneTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_two);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558637' for field 'twoTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.twoTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_three);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558643' for field 'threeTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.threeTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_get_verify_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558648' for field 'getVerifyTextView' and method 'onClickGetVerify' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.getVerifyTextView = (TextView) view;
    // The listener sits on the same view stored in getVerifyTextView. When the fragment calls
    // setClickable(false) on that field, taps on it stop reaching this handler until clickability
    // is restored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClickGetVerify();
        }
      });
    view = finder.findById(source, R.id.tv_input_verify_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558638' for field 'inputCodeTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inputCodeTextView = (TextView) view;
    view = finder.findById(source, R.id.tv_input_new_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558644' for field 'inputPwdTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inputPwdTextView = (TextView) view;
    view = finder.findById(source, R.id.edit_find_password_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558647' for field 'phoneEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneEditText = (EditText) view;
    view = finder.findById(source, R.id.edit_regist_nick);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558649' for field 'nickEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nickEditText = (EditText) view;
    view = finder.findById(source, R.id.edit_findpassword_new_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558650' for field 'passwordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordEditText = (EditText) view;
    view = finder.findById(source, R.id.edit_findpassword_affirm_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558651' for field 'affrimPasswordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.affrimPasswordEditText = (EditText) view;
    view = finder.findById(source, R.id.btn_findpassword_commit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558652' for field 'nextButton' and method 'onClickButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextButton = (Button) view;
    // Every tap on nextButton goes to onClickButton, which decides from the button's current label
    // what the tap means.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClickButton();
        }
      });
    // nav_back is looked up only to attach the back handler. No field holds it, so reset has
    // nothing to clear for it.
    view = finder.findById(source, R.id.nav_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558413' for method 'onClickBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClickBack();
        }
      });
  }

  /**
   * Nulls the twelve fields that inject assigned, while the listeners stay attached to the views
   * themselves. Fragment code that dereferences these fields after reset would throw
   * NullPointerException.
   */
  public static void reset(RegistFragment target) {
    target.phoneCodeLayout = null;
    target.oneTextView = null;
    target.twoTextView = null;
    target.threeTextView = null;
    target.getVerifyTextView = null;
    target.inputCodeTextView = null;
    target.inputPwdTextView = null;
    target.phoneEditText = null;
    target.nickEditText = null;
    target.passwordEditText = null;
    target.affrimPasswordEditText = null;
    target.nextButton = null;
  }
}
