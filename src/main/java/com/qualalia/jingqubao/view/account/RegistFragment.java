/*
 * Drives a three-step phone flow that either registers a new account or resets a forgotten
 * password; the mode is fixed once from the host activity's intent flags. Step one sends the phone
 * number for a verification code and starts a resend countdown; the server's reply supplies
 * next_request_code, which is threaded through every later call. Step two reuses the phone field
 * to collect the code and checks it together with that request code; on success the layout swaps
 * to the password fields and the button label becomes the confirm text. Step three submits
 * registration or reset, stores the returned token and secret in preferences, and finishes with
 * RESULT_OK. Text watchers keep the button's clickability and colour in step with which fields are
 * filled.
 */
package com.qualalia.jingqubao.view.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.request.CheckVerifyCodeRequest;
import com.qualalia.jingqubao.model.request.GetRegistVerifyCodeRequest;
import com.qualalia.jingqubao.model.request.RegistRequest;
import com.qualalia.jingqubao.model.request.ResetPasswordRequest;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.GetRegistVerifyCodeResponse;
import com.qualalia.jingqubao.model.response.LoginResponse;
import com.qualalia.jingqubao.model.ui.LoginData;
import com.qualalia.jingqubao.rest.UserRest;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.util.TimerHelper;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class RegistFragment extends BaseFragment {
	/**
	 * Host activity, set in onAttach and nulled in onDestroy. The countdown's finish callback
	 * checks it for null before touching any views.
	 */
	private Activity context;
	private static final String TAG_FIND_PASSWORD = "findPassword";
	private static final String TAG_REGIST = "regist";
	@InjectView(R.id.lay_phone_code)
	LinearLayout phoneCodeLayout;
	@InjectView(R.id.tv_one)
	TextView oneTextView;
	@InjectView(R.id.tv_two)
	TextView twoTextView;
	@InjectView(R.id.tv_three)
	TextView threeTextView;
	@InjectView(R.id.tv_get_verify_code)
	TextView getVerifyTextView;
	@InjectView(R.id.tv_input_verify_code)
	TextView inputCodeTextView;
	@InjectView(R.id.tv_input_new_password)
	TextView inputPwdTextView;
	@InjectView(R.id.edit_find_password_phone)
	EditText phoneEditText;
	@InjectView(R.id.edit_regist_nick)
	EditText nickEditText;
	@InjectView(R.id.edit_findpassword_new_password)
	EditText passwordEditText;
	@InjectView(R.id.edit_findpassword_affirm_password)
	EditText affrimPasswordEditText;
	@InjectView(R.id.btn_findpassword_commit)
	Button nextButton;
	/**
	 * Updated only when the phone field holds non-blank text; otherwise the previously stored
	 * value is validated and sent again.
	 */
	private String phoneStr = "";
	/**
	 * Stays null until a verification-code request succeeds. Until then the "next" branch of
	 * onClickButton does nothing, and the check, register and reset requests all send this value.
	 */
	private String next_request_code;
	TimerHelper timerHelper;
	/**
	 * Copied from the launching intent's flags. FindPasswordActivity.REGIST selects registration
	 * and any other value selects password recovery.
	 */
	private int flag;
	/**
	 * Analytics page name chosen in initView and reported to MobclickAgent in onResume and
	 * onPause.
	 */
	private String pageTag;
	private PreferencesManager manager;

	/**
	 * Each of these three flags records whether its field is non-empty. The field's text watcher
	 * sets the flag, and setRegistButtonStatus combines the flags into isFilled.
	 */
	private boolean isNick;
	private boolean isPassword;
	private boolean isAffrimPassword;
	/**
	 * True when every field the current mode needs is non-empty.
	 */
	private boolean isFilled;

	/**
	 * 判断是注册还是找回密码
	 * 
	 * @return false 找回密码 true 注册
	 */
	private boolean isRegist() {
		// flag is copied in onActivityCreated, so this answer is only meaningful from that point
		// on.
		return flag == FindPasswordActivity.REGIST;
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_find_password;
	}

	@Override
	public void onAttach(Activity activity) {
		this.context = this.getActivity();
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		manager = MainApplication.getPreferenceManager();
		// The flag must be read before initView, because initView picks the title, the password
		// label and pageTag from isRegist().
		flag = context.getIntent().getFlags();
		// initView and initTimer run after view injection, because both dereference the injected
		// fields.
		initView();
		initTimer();
	}

	private void initTimer() {
		// Snapshots getVerifyTextView's current label at the moment this runs and passes it to
		// TimerHelper together with the after_reget_verify_code string.
		timerHelper = new TimerHelper(getVerifyTextView, getVerifyTextView
				.getText().toString(), getString(R.string.after_reget_verify_code), 60, 1);
		timerHelper
				.setOnCountDownFinishListener(new TimerHelper.OnCountDownFinishListener() {

					@Override
					public void finish() {
						// The countdown can finish after the fragment has been detached or
						// destroyed; this guard skips restoring the link's colour and clickability
						// in that case.
						if (context != null && RegistFragment.this.isAdded()) {
							getVerifyTextView.setTextColor(getResCoclor(R.color.blue_navigation));
							getVerifyTextView.setClickable(true);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context = null;
		// Removing the finish listener stops a countdown that is still running from calling back
		// into a destroyed fragment.
		timerHelper.setOnCountDownFinishListener(null);
	}

	private void initView() {
		if (isRegist()) {
			// 注册
			pageTag = TAG_REGIST;
			initNavigationTitle(R.string.regist);
			inputPwdTextView.setText(getString(R.string.input_password));
		} else {
			// 找回密码
			pageTag = TAG_FIND_PASSWORD;
			initNavigationTitle(R.string.forget_password);
			inputPwdTextView.setText(getString(R.string.input_new_password));
		}
		// Any non-empty text enables both the get-code link and nextButton, and empty text
		// disables both. This same field later holds the verification code, so the rule also gates
		// step two.
		phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() > 0) {
					getVerifyTextView.setClickable(true);
					getVerifyTextView.setTextColor(getResCoclor(R.color.blue_navigation));
					nextButton.setClickable(true);
					nextButton.setBackgroundColor(getResCoclor(R.color.sel_blue_bg_color));
				} else {
					getVerifyTextView.setClickable(false);
					getVerifyTextView.setTextColor(getResCoclor(R.color.black_text));
					nextButton.setClickable(false);
					nextButton.setBackgroundColor(getResCoclor(R.color.blue_button_no_focus));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Feeds isNick. In reset mode setRegistButtonStatus ignores this flag, because the nick
		// field is never shown there.
		nickEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() > 0) {
					isNick = true;
				} else {
					isNick = false;
				}

				setRegistButtonStatus();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		passwordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() > 0) {
					isPassword = true;
				} else {
					isPassword = false;
				}

				setRegistButtonStatus();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		affrimPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() > 0) {
					isAffrimPassword = true;
				} else {
					isAffrimPassword = false;
				}

				setRegistButtonStatus();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Example: in registration mode with the nick and password filled but the confirmation empty,
	 * isFilled is false, so the button is greyed out and unclickable. In reset mode the nick is
	 * ignored, so filling both password fields is enough.
	 */
	private void setRegistButtonStatus() {
		if (isRegist()) {
			isFilled = isNick && isPassword && isAffrimPassword;
		} else {
			isFilled = isPassword && isAffrimPassword;
		}

		if (isFilled) {
			nextButton.setClickable(true);
			nextButton.setBackgroundColor(getResCoclor(R.color.sel_blue_bg_color));
		} else {
			nextButton.setClickable(false);
			nextButton.setBackgroundColor(getResCoclor(R.color.blue_button_no_focus));
		}
	}

	@OnClick(R.id.nav_back)
	public void onClickBack() {
		// 返回
		KeyboardUtil.hideSoftInput(getActivity());
		finish();
	}

	/**
	 * 点击获取验证码
	 */
	@OnClick(R.id.tv_get_verify_code)
	public void onClickGetVerify() {
		if (!StringUtil.isEmpty(phoneEditText.getText().toString().trim())) {
			phoneStr = phoneEditText.getText().toString().trim();
		}
		// An invalid number only shows a toast: no countdown starts and no request is sent.
		if (!StringUtil.isPhoneNum(phoneStr)) {
			// 输入的手机号码有误
			showToast(R.string.phone_error);

		} else {
			// 倒计时开始
			getVerifyTextView.setTextColor(getResCoclor(R.color.black_text));
			getVerifyTextView.setClickable(false);
			timerHelper.start();
			if (isRegist()) {
				getVerifyCode(phoneStr);
			} else {
				getVerifyCodeFindPwd(phoneStr);
			}

		}
	}

	/**
	 * 点击下一步或确认
	 */
	@OnClick(R.id.btn_findpassword_commit)
	public void onClickButton() {
		// The button label selects the step. The next_stup text, with a request code present,
		// means step two; the affirm text means step three. Any other label, or next_stup before a
		// code has arrived, does nothing.
		String btnStr = nextButton.getText().toString().trim();
		if (btnStr.equals(getString(R.string.next_stup))
				&& !TextUtils.isEmpty(next_request_code)) {
			// 下一步
			String code = phoneEditText.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showToast(R.string.input_password);
			} else {
				checkVerifyCode(code, next_request_code);
			}
		} else if (btnStr.equals(getString(R.string.affirm))) {
			// 确认密码
			String nickStr = nickEditText.getText().toString().trim();
			String passwordStr = passwordEditText.getText().toString().trim();
			String rePasswordStr = affrimPasswordEditText.getText().toString()
					.trim();
			// Both passwords are compared after trimming, and a mismatch stops with a toast.
			// Registration sends the nick and the confirmed password; reset sends both password
			// strings.
			if (!passwordStr.equals(rePasswordStr)) {
				// 两次密码不同
				showToast(R.string.two_password_no_same);
			} else if (isRegist()) {
				getRegist(next_request_code, nickStr, rePasswordStr);
			} else {
				resetPassword(next_request_code, passwordStr, rePasswordStr);
			}
		}

	}

	// 调用获取注册验证码接口

	private void getVerifyCode(String phone) {
		// Each request handler in this class shows the loading view in onStart and hides it in
		// onFinish. android-async-http calls onFinish after either onSuccess or onFailure, so the
		// overlay clears on both paths.
		UserRest.getRegistVerifyCode(new GetRegistVerifyCodeRequest(phone),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView(R.string.waitting);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset, and Gson maps the
						// JSON onto GetRegistVerifyCodeResponse.
						String data = new String(responseBody);
						LogUtil.d("http", statusCode + "-=-=-=-=-" + data);
						GetRegistVerifyCodeResponse response = new Gson()
								.fromJson(data,
										GetRegistVerifyCodeResponse.class);
						if (response.isOK()) {

							showToast(R.string.get_verify_code_success);
							// Stores the request code needed by the later calls, marks step two in
							// progress, and turns the phone field into the code-entry field.
							next_request_code = response.getData()
									.getNext_request_code();
							twoTextView.setBackgroundDrawable(getDrawable(R.drawable.icon_regist_progressing));
							inputCodeTextView.setTextColor(getResCoclor(R.color.orange_text));
							// Clearing the field fires the phone watcher, which disables
							// nextButton and the get-code link until the user types the code.
							phoneEditText.setText("");
							phoneEditText.setHint(getResources().getString(
									R.string.hint_putin_verify));
							nextButton.setVisibility(View.VISIBLE);
						} else {
							showToast(response.getMsg());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						LogUtil.d("http", statusCode + "-=-=-=-=-" + error);
						showToast(R.string.request_failed);
					}
				});
	}

	// 调用获取找回密码验证码接口
	private void getVerifyCodeFindPwd(String phone) {
		// Uses the same request type and the same success handling as getVerifyCode; only the
		// UserRest endpoint differs.
		UserRest.getFindPasswordVerifyCode(
				new GetRegistVerifyCodeRequest(phone),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView(R.string.waitting);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String data = new String(responseBody);
						LogUtil.d("http", statusCode + "-=-=-=-=-" + data);
						GetRegistVerifyCodeResponse response = new Gson()
								.fromJson(data,
										GetRegistVerifyCodeResponse.class);
						if (response.isOK()) {
							showToast(R.string.get_verify_code_success);
							next_request_code = response.getData()
									.getNext_request_code();
							twoTextView.setBackgroundDrawable(getDrawable(R.drawable.icon_regist_progressing));
							inputCodeTextView.setTextColor(getResCoclor(R.color.orange_text));
							phoneEditText.setText("");
							phoneEditText.setHint(getResources().getString(
									R.string.hint_putin_verify));
							nextButton.setVisibility(View.VISIBLE);
						} else {
							showToast(response.getMsg());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						LogUtil.d("http", statusCode + "-=-=-=-=-" + error);
						showToast(R.string.request_failed);
					}
				});
	}

	/**
	 * The parameter shadows the field of the same name; it receives the field's value from
	 * onClickButton.
	 */
	private void checkVerifyCode(String code, String next_request_code) {
		UserRest.CheckVerifyCode(new CheckVerifyCodeRequest(code,
				next_request_code), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showActivityLoadingView(R.string.waitting);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				LogUtil.d("http", statusCode + "-=-=-=-=-" + data);
				BaseResponse response = new Gson().fromJson(data,
						BaseResponse.class);
				// On success the phone and code row is hidden and the password fields appear, with
				// the nick field shown only in registration. Relabelling the button to affirm
				// routes the next tap to step three.
				if (response.isOK()) {
					threeTextView.setBackgroundDrawable(getDrawable(R.drawable.icon_regist_progressing));
					inputPwdTextView.setTextColor(getResCoclor(R.color.orange_text));
					phoneCodeLayout.setVisibility(View.GONE);
					if (isRegist()) {
						nickEditText.setVisibility(View.VISIBLE);
					}
					passwordEditText.setVisibility(View.VISIBLE);
					affrimPasswordEditText.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
					nextButton.setText(R.string.affirm);
				} else {
					showToast(response.getMsg());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideActivityLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtil.d("http", statusCode + "-=-=-=-=-" + error);
				showToast(R.string.request_failed);
			}
		});
	}

	/**
	 * 调用注册接口
	 */
	private void getRegist(String next_request_code, String uname,
			String password) {
		UserRest.regist(new RegistRequest(next_request_code, uname, password),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView(R.string.waitting);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String data = new String(responseBody);
						// 响应中含有令牌，只记录状态码
						LogUtil.d("http", statusCode + "-=-=-=-=-");
						LoginResponse response = new Gson().fromJson(data,
								LoginResponse.class);
						if (response.isOK()) {
							LoginData loginData = response.getData();
							// The token and secret persist through PreferencesManager before the
							// activity reports RESULT_OK to its caller and closes.
							manager.setToken(loginData.getOauth_token());
							manager.setSecret(loginData.getOauth_token_secret());
							showToast(R.string.regist_success);
							getActivity().setResult(Activity.RESULT_OK);
							KeyboardUtil.hideSoftInput(getActivity());
							finish();
						} else {
							showToast(response.getMsg());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Network or HTTP errors only log and toast, so the user stays on step
						// three and can tap confirm again.
						LogUtil.d("http", statusCode + "-=-=-=-=-" + error);
						showToast(R.string.request_failed);
					}
				});
	}

	private void resetPassword(String next_request_code, String password,
			String re_password) {
		// A successful reset also stores a fresh token and secret, exactly as registration does.
		UserRest.resetPassword(new ResetPasswordRequest(next_request_code,
				password, re_password), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showActivityLoadingView(R.string.waitting);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				// 响应中含有令牌，只记录状态码
				LogUtil.d("http", statusCode + "-=-=-=-=-");
				LoginResponse response = new Gson().fromJson(data,
						LoginResponse.class);
				if (response.isOK()) {
					LoginData loginData = response.getData();
					manager.setToken(loginData.getOauth_token());
					manager.setSecret(loginData.getOauth_token_secret());
					showToast(R.string.fix_success);
					getActivity().setResult(Activity.RESULT_OK);
					KeyboardUtil.hideSoftInput(getActivity());
					finish();
				} else {
					showToast(response.getMsg());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideActivityLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtil.d("http", statusCode + "-=-=-=-=-" + error);
				showToast(R.string.request_failed);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// pageTag is already set here, because initView runs in onActivityCreated, which precedes
		// the first onResume.
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(getActivity());
	}

}
