/*
 * Shows a URL in a ProgressWebView, with a back button and a share button in the title bar. The
 * caller's mode value is carried in the intent flags. In activity mode, the stored token and
 * secret are appended to the URL and the share data for act_id is fetched. If either value is
 * missing, the login screen opens first. A UserLoginEvent from EventBus rebuilds the URL, reloads
 * the page and fetches the share data again. onDestroy undoes the EventBus registration and
 * releases the web view.
 */
package com.qualalia.jingqubao.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.model.response.ActiveShareResponse;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.rest.ActiveRest;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.share.ShareDialog;
import com.qualalia.jingqubao.view.widget.ProgressWebView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class WebviewActivity extends Activity {

    /**
     * These are mode values passed through Intent.setFlags. Only FLAG_ACTIVE changes behaviour in
     * onCreate; the other modes only load the URL.
     */
    public final static int FLAG_QR_CODE = 1;
    public final static int FLAG_ACTIVE = 2;
    public final static int FLAG_MESSAGE = 3;

    public final static String URL = "url";
    protected static final String TAG = "WebviewActivity";
    private Activity context = this;

    @InjectView(R.id.nav_title) TextView titleTextView;
    @InjectView(R.id.nav_option) ImageView optionImageView;
    @InjectView(R.id.webview) ProgressWebView webview;

    public String url;
    public String token;
    public String secret;
    public String act_id;

    /**
     * This stays null until a share request succeeds with a count above zero. While it is null,
     * the share button shows a toast.
     */
    private Share share;

    @OnClick(R.id.webview)
    public void onClickView() {
        webview.refreshDrawableState();
    }

    @OnClick(R.id.nav_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.nav_option)
    public void onClickShare() {
        if (share != null) {
            // The share dialog is opened with mode 2 and the Share object fetched for this
            // activity.
            startActivity(ShareDialog.newIntent(context, 2, share));
        } else {
            CommenToast.showShot(context, R.string.no_share_info);
        }
    }

    /**
     * setFlags replaces all intent flags with the mode, so onCreate can compare getFlags() exactly
     * against the FLAG_ constants.
     */
    public static Intent newIntent(Activity act, int flag, String url) {
        Intent intent = new Intent(act, WebviewActivity.class);
        intent.setFlags(flag);
        intent.putExtra(URL, url);
        return intent;
    }

    /**
     * The extra key "act_id" must match the key that onCreate reads.
     */
    public static Intent newIntent(Activity act, int flag, String url, String a_id) {
        Intent intent = new Intent(act, WebviewActivity.class);
        intent.setFlags(flag);
        intent.putExtra(URL, url);
        intent.putExtra("act_id", a_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        url = getIntent().getStringExtra(URL);

        int flag = getIntent().getFlags();
        // Any flag other than FLAG_ACTIVE skips the credential and share logic and falls through
        // to initWebView.
        switch (flag) {
        case FLAG_ACTIVE:
            // 初始化token secret
            token = MainApplication.getPreferenceManager().getToken();
            secret = MainApplication.getPreferenceManager().getSecret();
            act_id = getIntent().getStringExtra("act_id");

            // The URL must already carry a query string, since the parameters are joined with "&".
            // For example, "page?id=5" becomes "page?id=5&token=T&secret=S".
            url = url + "&token=" + token + "&secret=" + secret;

            titleTextView.setText(getString(R.string.active));
            optionImageView.setImageResource(R.drawable.sel_share);

            if (StringUtil.isEmpty(token) || StringUtil.isEmpty(secret)) {
                // Request code 4 is the value onActivityResult checks, so that cancelling the
                // login closes this screen.
                startActivityForResult(LoginActivity.newIntent(context), 4);
            } else {
                getActiveShare(token, secret, act_id);
            }
            break;
        }

        // The page is loaded even when login was started, so the URL with the current credentials
        // is shown until a login event rebuilds it.
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and the cancelled result must both match, so other results pass
        // straight to the superclass.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 4) { // 取消登录，结束本界面
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initWebView() {
        WebSettings ws = webview.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        // Links open inside this web view instead of an outside browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);
        // The settings above are applied before the first loadUrl, so they take effect for the
        // initial page.
        showWeb();
    }

    private void showWeb() {
        webview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate, so the event bus drops its reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

        if (webview != null) {
            LinearLayout viewgroup = (LinearLayout) findViewById(R.id.webview_root_layout);
            // The web view is detached from its parent layout before its cache is cleared and it
            // is destroyed.
            viewgroup.removeView(webview);
            webview.clearCache(true);
            webview.destroy();
        }
        super.onDestroy();
    }

    public void onEvent(UserLoginEvent event) {
        if (event != null) {
            // 登录后的token secret
            token = MainApplication.getPreferenceManager().getToken();
            secret = MainApplication.getPreferenceManager().getSecret();
            // The URL is rebuilt from the original intent extra and not from the url field, which
            // already holds the old token and secret. This way the parameters are not appended
            // twice.
            url = getIntent().getStringExtra(URL) + "&token=" + token + "&secret=" + secret;
            showWeb();
            // act_id keeps the value read in onCreate. It is only set in FLAG_ACTIVE mode.
            getActiveShare(token, secret, act_id);
        }
    }

    private void getActiveShare(String token, String secret, String act_id) {
        ActiveRest.getActiveShare(token, secret, act_id, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String result = new String(responseBody);
                if (TextUtils.isEmpty(result)) { // 返回数据异常
                    CommenToast.showShot(context, R.string.net_data);

                } else {
                    // The response is parsed twice. The general BaseResponse is read first to
                    // check the status and count, then the full ActiveShareResponse is read for
                    // the share data.
                    BaseResponse bResponse = new Gson().fromJson(result, BaseResponse.class);
                    // If the response is not OK or has no items, share keeps its previous value
                    // and no message is shown.
                    if (bResponse.isOK() && bResponse.getCount() > 0) { // 请求成功
                        ActiveShareResponse response = new Gson().fromJson(result, ActiveShareResponse.class);
                        share = response.getData();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommenToast.showShot(context, R.string.request_failed);
            }
        });
    }
}
