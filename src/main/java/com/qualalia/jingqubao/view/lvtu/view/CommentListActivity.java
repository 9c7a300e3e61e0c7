/*
 * Lists the comments of one feed item, identified by the Intent extras "id", "userid" and
 * "mainpic", and posts new comments or replies to it. initView must run before initData, because
 * initData loads the main picture into the view that initView finds. postData appends the server's
 * comments to commentBeans, which is shared with the adapter, so every reload clears that list
 * first. The adapter callback sendRevert switches to reply mode and tapping the main picture
 * switches back; the send button picks one of the two posts. Any send sets isDataChange, so
 * leaving through the back button or the back key returns result 200.
 */
package com.qualalia.jingqubao.view.lvtu.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.lvtu.LvTuBaseActivity;
import com.qualalia.jingqubao.view.lvtu.adapter.LvTuCommentListAdapter;
import com.qualalia.jingqubao.view.lvtu.model.BaseBean;
import com.qualalia.jingqubao.view.lvtu.model.CommentBean;
import com.qualalia.jingqubao.view.lvtu.model.DataBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends LvTuBaseActivity implements LvTuCommentListAdapter.AdapterCllback {
    private ImageButton commentBack;
    private RelativeLayout commentRl;

    /**
     * feedId is sent as "id" or "row_id"; uid is the feed author's id and goes to the adapter to
     * choose the name format.
     */
    private String feedId, uid;
    private String mainPicUrl;

    private ImageButton sendComment;

    /**
     * Every load requests page 1 with 20 items, since neither value changes in this class.
     */
    private int count = 20;
    private int page = 1;

    private EditText inputComment;

    private InputMethodManager inputManager;

    private ImageView mainPic;

    private LvTuCommentListAdapter adapter;
    private PullToRefreshListView refreshListView;
    /**
     * Created by the first successful load and handed to the adapter, so clearing it also empties
     * the shown list.
     */
    private List<CommentBean> commentBeans;

    /**
     * Set together with isRevert in sendRevert, so it is non-null whenever reply mode is on.
     */
    private CommentBean callBackCommentBean;

    private boolean isRevert;

    /**
     * Set on every send tap, before the request runs, so result 200 is returned even if the post
     * fails.
     */
    private boolean isDataChange = false;

    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the adapter's avatar options: one placeholder for every state, cached, with
        // rounded corners.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_resort_detail_hot_spot)
                .showImageOnFail(R.drawable.default_resort_detail_hot_spot)
                .showImageOnLoading(R.drawable.default_resort_detail_hot_spot).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(200)).build();
    }

    @Override
    public void initView() {
        commentBack = (ImageButton) findViewById(R.id.comment_back);
        inputComment = (EditText) findViewById(R.id.comment_inputcomment);
        sendComment = (ImageButton) findViewById(R.id.comment_send_comment);
        commentRl = (RelativeLayout) findViewById(R.id.comment_rl);
        mainPic = (ImageView) findViewById(R.id.comment_list_main_pic);
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        refreshListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
        // BOTH enables both pull gestures, but only a pull down triggers a reload.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initData() {
        feedId = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("userid");
        mainPicUrl = getIntent().getStringExtra("mainpic");
        imageLoader.displayImage(mainPicUrl, mainPic, options);
        postData();
    }

    @Override
    public void setListener() {
        commentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the back key: the list that opened this screen reloads after a comment.
                if (isDataChange) {
                    setResult(200);
                }
                finish();
            }
        });
        mainPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves reply mode and clears the input, so any reply draft is dropped and the
                // next send posts a plain comment.
                isRevert = false;
                inputComment.setHint("添加评论");
                inputComment.setText("");
                inputManager.showSoftInput(inputComment, InputMethodManager.SHOW_FORCED);
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // postData appends, so the old rows are cleared first; without this, each refresh
                // would duplicate the list.
                if (commentBeans != null) {
                    commentBeans.clear();
                }
                postData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        inputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sending is enabled only for non-empty text; text made only of spaces still
                // counts as non-empty.
                if (inputComment.getText().toString().equals("")) {
                    sendComment.setClickable(false);
                    sendComment.setBackgroundResource(R.drawable.send_comment_bg_nul);
                } else {
                    sendComment.setClickable(true);
                    sendComment.setBackgroundResource(R.drawable.lvtu_comment_send_bg);
                }
            }
        });

        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isDataChange = true;
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                }

                // Reply mode posts against the remembered comment; otherwise a top-level comment
                // is sent.
                if (isRevert) {

                    postSendRevert(callBackCommentBean);
                } else {
                    sendComment();
                }
            }
        });

    }

    @Override
    public void click(View v) {

    }

    private void postData() {

        RequestParams params = new RequestParams();

        params.put("id", feedId);

        params.put("count", count);
        params.put("page", page);

        post("https://v2.tourguide.example/index.php?app=api_v2&mod=WeiboStatuses&act=comments", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {


                Gson gson = new Gson();
                // The TypeToken keeps the nested generic types, so Gson builds CommentBean items
                // from the inner data list.
                BaseBean<DataBean<CommentBean>> datas = gson.fromJson(new String(bytes), new TypeToken<BaseBean<DataBean<CommentBean>>>() {
                }.getType());

                if (commentBeans == null) {
                    commentBeans = new ArrayList<>();
                }
                // Each level of the response is checked, so a missing part adds nothing, but the
                // adapter is still bound and the spinner stopped.
                if (datas != null && datas.getData() != null && datas.getData().getData() != null) {
                    commentBeans.addAll(datas.getData().getData());
                }

                // The first success creates the adapter with this activity as its reply callback;
                // later loads hand it the same list again.
                if (adapter == null) {

                    adapter = new LvTuCommentListAdapter(mContext, imageLoader, commentBeans, CommentListActivity.this, uid);
                    refreshListView.setAdapter(adapter);
                } else {

                    adapter.setDatas(commentBeans);
                }
                // Called on both the success and the failure path, so the pull-to-refresh
                // indicator always stops.
                refreshListView.onRefreshComplete();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                refreshListView.onRefreshComplete();
                showToast(getString(R.string.request_failed));
            }
        });

    }


    private void sendComment() {

        RequestParams params = new RequestParams();
        params.put("row_id", feedId);
        params.put("content", inputComment.getText().toString());
        Log.e("rowid", feedId);
        Log.e("content", inputComment.getText().toString());
        post("https://v2.tourguide.example/index.php?app=api_v2&mod=WeiboStatuses&act=comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                // The response is handled only while mContext is set.
                if (mContext != null) {
                    Log.e("commentresult", new String(bytes));
                    try {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // Status "1" clears the input and reloads from scratch. Any other status
                        // only acts when msg equals the fixed text checked below, showing a toast
                        // and opening login. A missing key throws a JSONException, which is caught
                        // and printed.
                        if (jsonObject.getString("status").equals("1")) {
                            inputComment.setText("");
                            if (commentBeans != null) {
                                commentBeans.clear();
                            }
                            postData();
                        } else {
                            if (jsonObject.getString("msg").equals("认证失败")) {

                                Toast.makeText(CommentListActivity.this, "认证失败,请登陆", Toast.LENGTH_SHORT).show();
                                startActivity(LoginActivity.newIntent(CommentListActivity.this));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_commentlist;
    }

    @Override
    public void sendRevert(CommentBean bean) {

        isRevert = true;
        callBackCommentBean = bean;
        inputComment.setHint("@" + bean.getUser_info().getUname() + ":");
        inputComment.setText("");
        inputManager.showSoftInput(inputComment, InputMethodManager.SHOW_FORCED);

    }

    /**
     * Posts to the same endpoint as sendComment and adds the target comment id and author uid;
     * bean comes from callBackCommentBean, which is set whenever reply mode is on.
     */
    private void postSendRevert(CommentBean bean) {
        RequestParams params = new RequestParams();
        params.put("row_id", feedId);
        params.put("to_comment_id", bean.getComment_id());
        params.put("to_uid", bean.getUid());
        params.put("content", inputComment.getText().toString());
        post("https://v2.tourguide.example/index.php?app=api_v2&mod=WeiboStatuses&act=comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (mContext != null) {
                    Log.e("commentresult", new String(bytes));
                    try {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // Handled the same way as sendComment: success clears and reloads, while
                        // the fixed msg text leads to login.
                        if (jsonObject.getString("status").equals("1")) {
                            inputComment.setText("");
                            if (commentBeans != null) {
                                commentBeans.clear();
                            }
                            postData();
                        } else {
                            if (jsonObject.getString("msg").equals("认证失败")) {

                                Toast.makeText(CommentListActivity.this, "认证失败,请登陆", Toast.LENGTH_SHORT).show();
                                startActivity(LoginActivity.newIntent(CommentListActivity.this));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * The result is set before super handles the back key and finishes the screen, so the opening
     * list sees 200 and reloads.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isDataChange) {
                setResult(200);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
