/*
 * Checks the phone and password fields, sends a login request and stores the returned token and
 * secret in PreferencesManager. It then runs onLogin, which posts UserLoginEvent, fetches and
 * stores the user info, and finishes with RESULT_OK. The register and find-password screens are
 * started for a result and, on RESULT_OK, lead straight to onLogin. Each request shows the base
 * class loading view in onStart and hides it in onFinish, so the two calls always pair up.
 */
package com.qualalia.jingqubao.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.model.request.LoginRequest;
import com.qualalia.jingqubao.model.response.LoginResponse;
import com.qualalia.jingqubao.model.response.UserInfoResponse;
import com.qualalia.jingqubao.model.ui.LoginData;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.rest.UserRest;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.view.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

/**
 * 登录：手机号和密码登录，或转到注册、找回密码（两者成功后也已登录）。
 * 登录后保存token、secret和用户信息，发出UserLoginEvent，以RESULT_OK关闭。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the two FindPasswordActivity modes; onActivityResult treats both alike.
     */
    private static final int REQUEST_REGIST = 1;
    private static final int REQUEST_FIND_PASSWORD = 2;

    /**
     * Alias of this, passed to KeyboardUtil and the intent builders, including from inside the
     * anonymous response handlers.
     */
    private Activity context = LoginActivity.this;
    private PreferencesManager manager;

    private EditText phoneEditText;
    private EditText passwordEditText;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // manager must be set before any request callback runs, since both login handlers write to
        // it.
        manager = MainApplication.getPreferenceManager();
        ((TextView) findViewById(R.id.nav_title)).setText(R.string.login);
        phoneEditText = (EditText) findViewById(R.id.edit_login_phone);
        passwordEditText = (EditText) findViewById(R.id.edit_login_password);
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_regist).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_password).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so analytics pairs the start and
        // end of the visit.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                // Hides the soft keyboard, then closes without setting a result, so the caller
                // sees RESULT_CANCELED.
                KeyboardUtil.hideSoftInput(context);
                finish();
                break;
            case R.id.btn_login:
                onClickLogin();
                break;
            case R.id.tv_login_regist:
                // Both links open FindPasswordActivity in different modes; the request code tells
                // onActivityResult which one returned.
                startActivityForResult(FindPasswordActivity.newIntent(context, FindPasswordActivity.REGIST), REQUEST_REGIST);
                break;
            case R.id.tv_login_forget_password:
                startActivityForResult(FindPasswordActivity.newIntent(context, FindPasswordActivity.FIND_PASSWORD), REQUEST_FIND_PASSWORD);
                break;
            default:
                break;
        }
    }

    private void onClickLogin() {
        // Both fields are trimmed, so input of only spaces counts as empty; the phone is checked
        // first, so only one toast shows at a time.
        String phoneStr = phoneEditText.getText().toString().trim();
        String passwordStr = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(getString(R.string.input_phone));
        } else if (TextUtils.isEmpty(passwordStr)) {
            showToast(getString(R.string.input_password));
        } else {
            login(phoneStr, passwordStr);
        }
    }

    private void login(String phone, String password) {
        UserRest.login(new LoginRequest(phone, password), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // 响应中含有令牌，只记录状态码
                LogUtil.d("http", statusCode + "-=-=-=-=-");
                // Gson throws JsonSyntaxException on a body that is not valid JSON.
                LoginResponse response = new Gson().fromJson(new String(responseBody), LoginResponse.class);
                if (response.isOK()) {
                    LoginData loginData = response.getData();
                    // Token and secret are saved before onLogin because onLogin reads them back
                    // from manager rather than from loginData.
                    manager.setToken(loginData.getOauth_token());
                    manager.setSecret(loginData.getOauth_token_secret());
                    onLogin();
                } else {
                    // A non-OK reply keeps the screen open and shows the server's message.
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.d("http", statusCode + "-=-=-=-=-" + error);
                // Network or HTTP errors only show a generic toast; the user stays on the login
                // screen to retry.
                showToast(getString(R.string.request_failed));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both onSuccess and onFailure, so the loading view never stays
                // up after the request.
                hideLoadingView();
            }
        });
    }

    /**
     * 已保存token和secret：通知登录，取用户信息保存，然后以RESULT_OK关闭
     */
    private void onLogin() {
        // Reads the credentials from manager, so the same path works after a direct login and
        // after register or find-password.
        String token = manager.getToken();
        String secret = manager.getSecret();
        // The login event goes out before the user info arrives, so listeners get the token and
        // secret but no user data yet.
        EventBus.getDefault().post(new UserLoginEvent(token, secret));
        UserRest.getUserInfo(token, secret, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtil.d("http", "getUserInfo:" + statusCode + "-=-=-=-=-" + data);
                UserInfoResponse response = new Gson().fromJson(data, UserInfoResponse.class);
                if (response.isOK()) {
                    UserInfo userInfo = response.getData();
                    // The info is saved first and then posted on EventBus as the bare UserInfo
                    // object, so subscribers to that type see the stored value.
                    manager.setUserInfo(userInfo);
                    EventBus.getDefault().post(userInfo);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed info request is only logged; onFinish still closes the page.
                LogUtil.d("http", "getUserInfo:" + statusCode + "-=-=-=-=-" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
                // Runs after success or failure, so once login itself succeeded the page always
                // closes with RESULT_OK, even without user info.
                setResult(RESULT_OK);
                KeyboardUtil.hideSoftInput(context);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 注册或找回密码成功后，RegistFragment已保存token和secret
        if (resultCode == RESULT_OK && (requestCode == REQUEST_REGIST || requestCode == REQUEST_FIND_PASSWORD)) {
            onLogin();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
