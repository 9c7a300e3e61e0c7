/*
 * Binds the feedback screen's views into a FeedbackFragment. inject finds the text field and the
 * commit button in the given source and stores them in the fragment's fields. It also sends
 * commit-button clicks to onClickFeedbackCommit. reset clears both fields.
 */
package com.qualalia.jingqubao.view.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class FeedbackFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualalia.jingqubao.view.setting.FeedbackFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.edit_feedback);
    // A missing view fails at once with an exception, rather than leaving a null field that later
    // code would use.
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558634' for field 'feedbackEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.feedbackEditText = (EditText) view;
    view = finder.findById(source, R.id.btn_feedback_commit);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558635' for field 'commitButton' and method 'onClickFeedbackCommit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commitButton = (Button) view;
    // The listener captures the final target, so every click reaches the same fragment instance
    // that was passed to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickFeedbackCommit();
        }
      });
  }

  public static void reset(com.qualalia.jingqubao.view.setting.FeedbackFragment target) {
    target.feedbackEditText = null;
    target.commitButton = null;
  }
}
