/*
 * Runs the wallet screen: it checks login, loads the account, then shows either a form to bind an
 * "alipay" account or the balance, bound account, withdraw form and transaction list. When online,
 * onActivityCreated calls initData, which reads the token and secret and either opens login with
 * request code 4 or calls getAccountData. That handler picks the panel from the data.account JSON
 * field. When an account is bound, initAccountView fills the balance and starts
 * getTransactionRecord, whose result reaches the list through setAdapter. Bind and withdraw send
 * the form fields and, on success, reload the account or the records; each request shows the
 * activity loading view from start to finish.
 */
package com.qualalia.jingqubao.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.AccountResponse;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.TransactionRecordResponse;
import com.qualalia.jingqubao.model.ui.Account;
import com.qualalia.jingqubao.model.ui.TransactionRecord;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.rest.AccountRest;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletFragment extends BaseFragment {
    
    /**
     * Sent as the type of every bind request; the form itself collects only name and account.
     */
    private static final String ACCOUNT_TYPE = "alipay";//支付宝账户类型
    
    @InjectView(R.id.lay_bind_account)
    LinearLayout viewBind;
    
    @InjectView(R.id.edit_account_name)
    EditText accountNameEditText ;
    
    @InjectView(R.id.edit_account)
    EditText accountEditText ;
    
    @InjectView(R.id.btn_bind)
    Button bindButton ;
    
    @InjectView(R.id.view_withdraw)
    LinearLayout withdrawView;

    @InjectView(R.id.lv_transaction_record)
    ListView listView;
    
    @InjectView(R.id.tv_account)
    TextView accountTextView;

    @InjectView(R.id.tv_belance_num)
    TextView belanceTextView;
    
    @InjectView(R.id.edit_withdraw_num)
    EditText withdrawEditText;
    
    @InjectView(R.id.btn_withdraw)
    Button withdrawButton;

    @InjectView(R.id.lay_reload)
    RelativeLayout reloadLayout;
    
    /**
     * Set in initData and passed to the bind, withdraw and account requests; they stay null until
     * initData has read them.
     */
    private String token;
    private String secret;

    /**
     * Replaced wholesale by each non-empty transaction response, then handed to adapter by
     * setAdapter.
     */
    private List<TransactionRecord> transactionRecords;
    /**
     * getAccountData replaces this with the parsed response before initAccountView reads it.
     */
    private AccountResponse accountResponse = new AccountResponse();
    /**
     * Made in initData; setAdapter does nothing while it is null, i.e. before a logged-in initData
     * has run.
     */
    private TransactionRecordAdapter adapter;
    /**
     * Holds the last entered withdraw amount as text; it is passed to withDraw without parsing.
     */
    private String momeyNum;
    
    @OnClick(R.id.tv_reload)
    public void onClickReload() {//重新加载
        reloadLayout.setVisibility(View.GONE);
        // Opened offline, initData has not run yet: it reads the credentials (or asks for a
        // log-in), makes the records adapter and fetches the account.
        initData();

    }
    
    @OnClick(R.id.btn_bind)
    public void onClickBind(){//点击绑定支付宝账号
        KeyboardUtil.hideSoftInput(getActivity());
        // The name may be empty; only the account number is required before the request.
        String name = accountNameEditText.getText().toString().trim();
        String accountStr = accountEditText.getText().toString().trim();
        if(StringUtil.isEmpty(accountStr)) {
            showToast(R.string.no_account);
        }
        else {
            bindPayAccount(token, secret, ACCOUNT_TYPE, accountStr, name);
        }
    }
    
    @OnClick(R.id.btn_withdraw)
    public void onClickWithDraw(){//点击提现
        KeyboardUtil.hideSoftInput(getActivity());
        momeyNum = withdrawEditText.getText().toString().trim();
        // Only emptiness is checked; the trimmed text goes out as entered, e.g. " 12.5 " is sent
        // as "12.5".
        if(StringUtil.isEmpty(momeyNum)) {
            showToast(R.string.hint_input_withdraw_num);
        }
        else {
            withDraw(token, secret, momeyNum);
            // The field is cleared as soon as the request starts, before its result is known, so a
            // failed withdraw also leaves it blank.
            withdrawEditText.setText("");
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Connectivity is checked once here, not on every resume; when offline, the reload layout
        // is the way back to initData.
        if (NetSetting.isConn(getActivity())) {
            initData();
        } else {
            reloadLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private void initData(){
        // The title starts as my_wallet and is replaced by bind or withdraw once getAccountData
        // learns whether an account is bound.
        initNavigationBar(R.string.my_wallet);
        token = getToken();
        secret = getSecret();
        // Unlike the footprint screen, both token and secret must be present before any request.
        if(StringUtil.isEmpty (token) || StringUtil.isEmpty(secret)) {//还没有登录跳转到登录页面
            startActivityForResult(LoginActivity.newIntent(getActivity()), 4);
        }
        else {
            // The list and adapter are recreated on each logged-in initData, so a retry or a
            // return from login starts with no records.
            transactionRecords = new ArrayList<TransactionRecord>();
            adapter = new TransactionRecordAdapter(getActivity());
            getAccountData(token, secret);
        }
    }

    /**
     * 绑定支付宝账号
     */
    private void bindPayAccount(final String token, final String secret, String type, String account, String name){

        AccountRest.getBindPayAccount(token, secret, type, account, name, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    
                String data = new String(responseBody);
                if (TextUtils.isEmpty(data)) {
                    showToast(R.string.net_data);
                }
                else {
                    // Success needs both isOK and a positive count; otherwise the server's message
                    // is toasted.
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    if (bResponse.isOK() && bResponse.getCount() > 0) {
                        // The panels switch at once, while getAccountData re-reads the account and
                        // then fills the withdraw view and records.
                        getAccountData(token, secret);
                        viewBind.setVisibility(View.GONE);
                        withdrawView.setVisibility(View.VISIBLE);
                    }
                    else {
                        showToast(bResponse.getMsg());
                    }
                }
            }
    
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike getAccountData, a failed bind only toasts and leaves the form visible for
                // another try.
                showToast(R.string.request_failed);
            }

            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }
    
            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }
    
        });
        
        
    }
    
    private void getAccountData(final String token, final String secret){
        AccountRest.getAccount(token, secret, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String data = new String(responseBody);
                if (TextUtils.isEmpty(data)) {
                    showToast(R.string.net_data);
                }
                else {
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    // When isOK or the count check fails, nothing is shown and the panels keep
                    // their current state.
                    if (bResponse.isOK() && bResponse.getCount() > 0) {
                        
                        try {
                            // The data value is read as a string and parsed again to reach
                            // account; a missing key throws JSONException, which is only printed,
                            // so the panels stay as they were.
                            String dataStr = new JSONObject(data).getString("data");
                            String account = new JSONObject(dataStr).getString("account");
                            // An empty account value means nothing is bound, so the bind form is
                            // shown without parsing the full AccountResponse.
                            if(StringUtil.isEmpty(account)) {//该用户未绑定支付宝
                                initNavigationBar(R.string.bind);
                                viewBind.setVisibility(View.VISIBLE);
                                withdrawView.setVisibility(View.GONE);
                            }
                            else {
                                accountResponse = new Gson().fromJson(data, AccountResponse.class);
                                // If the typed model has no Account, the bind form is shown, as in
                                // the empty case.
                                if(accountResponse.getData().getAccount() != null) {
                                    viewBind.setVisibility(View.GONE);
                                    withdrawView.setVisibility(View.VISIBLE);
                                    initNavigationBar(R.string.withdraw);
                                    initAccountView();
                                }
                                else {
                                    initNavigationBar(R.string.bind);
                                    withdrawView.setVisibility(View.GONE);
                                    viewBind.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the reload layout is shown here, with no toast, unlike the other requests.
                reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }
        });
    }
    
    private void initAccountView(){
        if(accountResponse != null) {
            // Reads getToken and getSecret directly rather than the token and secret fields.
            getTransactionRecord (getToken(), getSecret());
            Account account = accountResponse.getData().getAccount();
            belanceTextView.setText(accountResponse.getData().getUser_money()+"");
            if(account != null) {
                accountTextView.setText(account.getAccount());
            }
        }
        
    }
    
    private void getTransactionRecord(String token, String secret) {
        AccountRest.getTransactionRecord(token, secret, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                if(TextUtils.isEmpty(data)){
                    showToast(R.string.net_data);
                }
                else {
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    if(bResponse.isOK() && bResponse.getCount() > 0) {
                        TransactionRecordResponse response = new Gson().fromJson(data, TransactionRecordResponse.class);
                        // An empty or missing record list skips setAdapter, so the list keeps
                        // showing the previous records.
                        if(response.getData() != null && response.getData().size() > 0) {
                            transactionRecords = response.getData();
                            setAdapter();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
            }

            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }
            
        });
    }
    
    private void setAdapter(){
        if(adapter != null) {
            // Clearing before adding replaces the shown records rather than appending; the same
            // adapter is then set on the list view again.
            adapter.clearData();
            adapter.addAllData(transactionRecords);
            listView.setAdapter(adapter);
        }
    }
    
    private void withDraw(final String token, final String secret, String amount) {
        AccountRest.withdraw(token, secret, amount, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                if(TextUtils.isEmpty(data)) {
                    showToast(R.string.net_data);
                }
                else {
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    // Only isOK is checked here, with no count condition as in the bind and
                    // account handlers.
                    if (bResponse.isOK()) {
                        // Only the transaction list is refreshed after a withdraw. The balance
                        // text keeps its old value until getAccountData runs again.
                        getTransactionRecord(token, secret);
                    }
                    else {
                        showToast(bResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
            }

            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }
            
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is the login screen. On success initData keeps the newly stored
        // credentials, makes the records adapter and fetches the account.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    initData();
                    break;

                default:
                    break;
            }
        }
        // A cancelled login with request code 4 calls finish() rather than leaving the screen with
        // no data.
        if(resultCode == Activity.RESULT_CANCELED && requestCode == 4) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data); 
    }

}
