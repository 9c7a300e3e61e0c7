/*
 * Lets a user type feedback and send it to the server. Once the activity exists, the fragment sets
 * its title and watches the text field. The commit button is clickable and blue only while the
 * field holds text. A commit click trims the text and passes it to feedback, which builds a
 * request from the stored token and secret and sends it asynchronously. The loading view is shown
 * on start and hidden on finish. An OK response hides the keyboard and closes the screen; any
 * other response shows the server's message.
 */
package com.qualalia.jingqubao.view.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.request.FeedbackRequest;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.rest.SettingRest;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FeedbackFragment extends BaseFragment {

	/**
	 * These fields are package-private so that the injector in this package can assign them. They
	 * are null before injection and after reset.
	 */
	@InjectView(R.id.edit_feedback)
	EditText feedbackEditText;
	@InjectView(R.id.btn_feedback_commit)
	Button commitButton;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_feedback;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.feedback);
		initView();
	}
	
	private void initView(){
		feedbackEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit. For example, typing "a" gives length 1, which enables the
				// button; deleting it gives length 0, which disables it. Text made only of spaces
				// counts as non-empty here, although the commit trims it.
				if (s!=null && s.length()>0) {
					commitButton.setClickable(true);
					commitButton.setBackgroundColor(getResCoclor(R.color.sel_blue_bg_color));
				} else {
					commitButton.setClickable(false);
					commitButton.setBackgroundColor(getResCoclor(R.color.blue_button_no_focus));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@OnClick(R.id.btn_feedback_commit)
	public void onClickFeedbackCommit(){
		String feedbackStr = feedbackEditText.getText().toString().trim();
		// The phone argument is always null here, so only the trimmed feedback text is sent with
		// the token and secret.
		feedback(null, feedbackStr);
	}
	
	private void feedback(String phone, String feedback){
		FeedbackRequest feedbackRequest = new FeedbackRequest(getToken(), getSecret(), phone, feedback);
		SettingRest.feedback(feedbackRequest, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				showActivityLoadingView(R.string.waitting);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				LogUtil.d("http", statusCode+"-=-=-=-=-"+data);
				// The body is parsed as a BaseResponse, and isOK decides between closing the
				// screen and showing the returned message.
				BaseResponse response = new Gson().fromJson(data, BaseResponse.class);
				if (response.isOK()) {
					showToast(R.string.option_success);
					KeyboardUtil.hideSoftInput(getActivity());
					finish();
				} else {
					showToast(response.getMsg());
				}
			}
			// The handler calls onFinish after both success and failure, so the loading view is
			// hidden in either case.
			@Override
			public void onFinish() {
				super.onFinish();
				hideActivityLoadingView();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.d("http", statusCode+"-=-=-=-=-"+error);
				showToast(R.string.request_failed);
			}
		});
	}


	
}
