/*
 * Shows the signed-in user's footprints in an expandable list. Each onResume checks connectivity;
 * when online, initData reads the token and secret and either opens the login screen with request
 * code 4 or calls getFootSprint. The response handler parses the same JSON twice: first as
 * BaseResponse to check the status, then as FootSprintResponse. The result is stored in response,
 * and initView turns it into adapter data with every group expanded. A cancelled login calls
 * finish(), and the reload text repeats the request with the stored credentials.
 */
package com.qualalia.jingqubao.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.FootSprintResponse;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.rest.UserRest;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FootsprintFragment extends BaseFragment{
    
    @InjectView(R.id.exlv_footsprint)
    ExpandableListView listview;

    @InjectView(R.id.lay_reload)
    RelativeLayout reloadLayout;

    @InjectView(R.id.tv_reload)
    TextView reloadTextView;
    
    @InjectView(R.id.lay_no_footsprint)
    RelativeLayout noDataView;

    /**
     * A new adapter is made on each successful load, so a reload replaces the list rather than
     * appending to it.
     */
    private FootsprintAdapter adapter;
    /**
     * getFootSprint must set this before initView reads it.
     */
    private FootSprintResponse response;
    /**
     * Read in initData; onClickReload reuses these values rather than reading them again.
     */
    private String token;
    private String secret;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_footsprint;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNavigationBar(R.string.footsprint);
    }
    
    @OnClick(R.id.tv_reload)
    public void onClickReload() {//重新加载
        // Hidden before the retry so that onFailure can show it again if the retry also fails.
        reloadLayout.setVisibility(View.GONE);
        getFootSprint(token, secret);
    }

    @Override
    public void onResume() {
        // Checked on every resume, so returning from the login screen triggers a fresh fetch with
        // the newly read token. Online, the reload layout of an earlier resume or failure goes.
        if (NetSetting.isConn(getActivity())) {
            reloadLayout.setVisibility(View.GONE);
            initData();
        } else {
            reloadLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void initData() 
    {
        token = getToken();
        secret = getSecret();
        // Only the token is checked; an empty secret still goes on to the request.
        if(StringUtil.isEmpty (token)) {//还没有登录跳转到登录页面
            startActivityForResult(LoginActivity.newIntent(getActivity()), 4);
        }
        else {
            getFootSprint(token, secret);
        }
    }

    private void initView() 
    {
        // mapToList is called once for each use here; a null or empty result shows the net_data
        // toast instead of a list.
        if(response.mapToList() != null && response.mapToList().size() > 0) {
            adapter = new FootsprintAdapter(getActivity(), response.mapToList());
            listview.setAdapter(adapter);

            // This is read before any group is expanded, and a fresh adapter starts collapsed, so
            // it equals the group count; e.g. 3 groups give 3, and groups 0 to 2 are expanded.
            int groupCount = listview.getCount();
            for (int i = 0; i < groupCount; i++) {
                listview.expandGroup(i);
            }
            // Null removes the default expand/collapse indicator from group rows.
            listview.setGroupIndicator(null);
        }
        else {
            showToast(R.string.net_data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled login with request code 4 is acted on; other results go straight to the
        // superclass.
        if(resultCode == Activity.RESULT_CANCELED && requestCode == 4) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getFootSprint(String token, String secret) 
    {
        UserRest.getUserFootprint(token, secret, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtil.d("http", "getFootSprint:" + data);
                if(!TextUtils.isEmpty(data)) {
                    // The first parse reads only the shared status fields; the full
                    // FootSprintResponse is parsed from the same text once isOK passes.
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    if(bResponse.isOK()) {
                        response = new Gson().fromJson(data, FootSprintResponse.class);
                        // A positive count hides noDataView before filling the list, so a later
                        // empty result can show it again.
                        if(response.getCount() > 0) {
                            noDataView.setVisibility(View.GONE);
                            initView();
                        }
                        else {
                            showToast(R.string.net_data);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        showToast(bResponse.getMsg());
                    }
                }
                else {
                    showToast(R.string.data_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Showing the reload layout lets the user retry through onClickReload with the
                // same credentials.
                showToast(R.string.request_failed);
                reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish wrap the request in the activity's loading view.
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }

        });
    }
}
