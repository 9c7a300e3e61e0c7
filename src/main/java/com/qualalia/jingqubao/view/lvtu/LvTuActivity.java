/*
 * Shows a paged, pull-to-refresh list of posts for one area and lets the user like or unlike a
 * post. Each response's items are appended to the shared datas list, which is then handed to the
 * adapter. The base onCreate runs initView, setListener and initData in that order, so the adapter
 * and refresh listener exist before the first request. A pull down resets page to 1 and clears
 * datas; a pull up increments page. Returning from the publish screen with result 200, or a
 * successful like toggle, reloads the list from page 1.
 */
package com.qualalia.jingqubao.view.lvtu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.lvtu.adapter.LvTuListAdapter;
import com.qualalia.jingqubao.view.lvtu.model.BaseBean;
import com.qualalia.jingqubao.view.lvtu.model.Data;
import com.qualalia.jingqubao.view.lvtu.model.DataBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LvTuActivity extends LvTuBaseActivity implements LvTuListAdapter.ZanCallBack{
	private ImageButton back;
	private TextView publish;
	private PullToRefreshListView listView;
	private String areaId;
	/**
	 * Page size sent with every list request.
	 */
	private int count = 20;
	/**
	 * One-based page number; postData always sends the current value, so callers set page before
	 * calling it.
	 */
	private int page = 1;
	private LvTuListAdapter adapter;
	/**
	 * Rows of all pages loaded so far; created on the first successful response and passed whole
	 * to the adapter each time.
	 */
	private List<Data> datas;
	private ListView lv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView() {
		back = (ImageButton) findViewById(R.id.lvtu_back);
		publish = (TextView) findViewById(R.id.lvtu_publish);
		publish.setClickable(true);
		listView = (PullToRefreshListView) findViewById(R.id.lvtu_listview);
		lv = listView.getRefreshableView();
		// The adapter starts with no rows and calls back into zanCallback when a post is liked or
		// unliked.
		adapter = new LvTuListAdapter(mContext,imageLoader,null,this);
		listView.setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}
	@Override
	public void initData() {
		// The area id comes from the starting intent under the key id and is sent with every list
		// request and to the publish screen.
		areaId = getIntent().getStringExtra("id");
		postData();
	}
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("area_id", areaId);
		params.put("count", count);
		params.put("page", page);
		post("https://api.tourserver.example/index.php?app=api_v2&mod=WeiboStatuses&act=squary_index", params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						if (mContext != null) {
							String json = new String(responseBody);
							Log.e("json========",json);
							Gson gson = new Gson();
							// The TypeToken keeps the nested generic type
							// BaseBean<DataBean<Data>>, which Gson could not recover from a plain
							// class.
							BaseBean<DataBean<Data>> baseBean = gson.fromJson(json, new TypeToken<BaseBean<DataBean<Data>>>() {}.getType());
							if(datas ==null){
								datas = new ArrayList<Data>();
							}
							// A missing level in the response leaves datas unchanged, but the
							// adapter is still updated and the pull still ends.
							if (baseBean != null) {
								if (baseBean.getData()!= null) {
									if (baseBean.getData().getData() != null) {
										datas.addAll(baseBean.getData().getData());
									}
								}
							}
							adapter.setDatas(datas);
							listView.onRefreshComplete();
						}
					};
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,java.lang.Throwable error) {
						// A failed request ends the pull; a page of more posts is asked for again on the next pull.
						if (page > 1) {
							page--;
						}
						listView.onRefreshComplete();
						showToast(getString(R.string.request_failed));
					};

				});
	}

	@Override
	public void setListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to the first page and dropping old rows makes the reload replace the
				// list instead of appending to it.
				page=1;
				if(datas==null){
					
				}else{
					datas.clear();
				}
				postData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// After pages 1 and 2 are loaded, page becomes 3 and that page's rows are
				// appended; onFailure takes the increment back.
				page++;
				postData();
			}
		});
	
	}
	
	
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.lvtu_back:
			finish();
			break;
		case R.id.lvtu_publish:
			Intent intent =  new Intent(LvTuActivity.this,PublishedActivity.class);
			intent.putExtra("arearid", areaId);
			// onActivityResult checks only for result code 200, not for this request code.
			startActivityForResult(intent ,1);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==200){
			page=1;
			if(datas==null){
				
			}else{
				datas.clear();
			}
			postData();
		}
	}
	@Override
	public int getLayout() {
		return R.layout.activity_lvtu;
	}
	@Override
	public void zanCallback(final Data feedBean, final boolean isZan,final ImageButton zanButton,final int position) {
		String url = "";
		int drawable = R.drawable.icon_lvtu_list_zan;
		if(isZan){
			url = "https://api.tourserver.example/index.php?app=api_v2&mod=WeiboStatuses&act=digg_destroy";
			drawable = R.drawable.icon_lvtu_list_zan;
		}else{
			drawable =  R.drawable.icon_lvtu_list_yizan;
			url = "https://api.tourserver.example/index.php?app=api_v2&mod=WeiboStatuses&act=add_digg";
		}
		Log.e("提交的参数信息", isZan+"=================feedid==="+feedBean.getFeed_id()+"图片===="+drawable);
		RequestParams params = new RequestParams();
		params.put("feed_id", feedBean.getFeed_id());
		params.put("table", "feed");
		// Copied into a final local so the anonymous handler can read it.
		final int drawables = drawable;
		post(url, params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						if (mContext != null) {
							Log.e("赞几天guojson",new String(responseBody));
							try {
								JSONObject obj = new JSONObject(new String(responseBody));
								// Status 1 means success. The button icon and the row's is_digg
								// are updated, so isZan true gives is_digg 0 and false gives 1.
								// The whole list is then reloaded from page 1.
								if(obj.getString("status").equals("1")){
									zanButton.setBackgroundResource(drawables);
									datas.get(position).setIs_digg(isZan?0:1);
									page = 1;
									datas.clear();
									postData();
								}else{
									// Only this exact authentication-failure message leads to the
									// login screen; any other failure message is ignored.
									if(obj.getString("msg").equals("认证失败")){
										Toast.makeText(LvTuActivity.this,"认证失败,请登陆", Toast.LENGTH_SHORT).show();
										startActivity(LoginActivity.newIntent(LvTuActivity.this));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody,
							java.lang.Throwable error) {
						
					}
				});
	}
}
