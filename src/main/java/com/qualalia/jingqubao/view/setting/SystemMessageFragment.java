/*
 * Shows system messages from the local LitePal store and syncs new ones from the server. On start
 * it lists what is stored, then requests new messages, saves any that arrive, lists again and
 * marks everything read. The list is always rebuilt from the database, never straight from the
 * reply.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.ui.SystemMessage;
import com.qualalia.jingqubao.rest.SettingRest;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 系统消息：服务器每条消息只下发一次，收到的消息保存在本地(LitePal)，列表显示本地未删除的全部消息，新的在前。
 * 打开本页即全部已读，清除侧边菜单的新消息标记。
 */
public class SystemMessageFragment extends BaseFragment {

	private ListView listView;
	private SystemMessageAdapter adapter;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_system_message;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.system_message);
		listView = (ListView) getView().findViewById(R.id.lv_system_message);
		listView.setEmptyView(getView().findViewById(R.id.tv_no_system_message));
		adapter = new SystemMessageAdapter(getActivity());
		listView.setAdapter(adapter);
		// Stored messages appear at once, before the network reply arrives.
		showMessages();
		getSysMessage();
	}

	private void showMessages() {
		// Only rows with hasdelete 0 are shown, and the sort puts larger ctime first. For example,
		// ctimes 100 and 200 are listed as 200, then 100.
		List<SystemMessage> messages = DataSupport.where("hasdelete = ?", "0").find(SystemMessage.class);
		Collections.sort(messages, new Comparator<SystemMessage>() {
			@Override
			public int compare(SystemMessage lhs, SystemMessage rhs) {
				return Long.compare(rhs.getCtime(), lhs.getCtime());
			}
		});
		adapter.setDatas(messages);
	}

	/**
	 * 全部标为已读，清除新消息数
	 */
	private void readAll() {
		ContentValues values = new ContentValues();
		values.put("hasread", 1);
		// Only rows still unread are updated, and the new-message count kept by getManager() is
		// reset to 0.
		DataSupport.updateAll(SystemMessage.class, values, "hasread = ?", "0");
		getManager().setNewMsgNum(0);
	}

	private void getSysMessage() {
		SettingRest.sysMessage(getToken(), getSecret(), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showActivityLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				LogUtil.d("http", "sysMessage:" + data);
				if (TextUtils.isEmpty(data)) {
					showToast(R.string.data_error);
					return;
				}
				BaseResponse response = new Gson().fromJson(data, BaseResponse.class);
				if (response.isOK()) {
					// With a count of zero nothing is parsed or saved, but the stored messages are
					// still marked read below.
					if (response.getCount() > 0) {
						// The data array is taken from the raw JSON and parsed into a typed list
						// of SystemMessage.
						List<SystemMessage> messages = new Gson().fromJson(
								JsonParser.parseString(data).getAsJsonObject().get("data"),
								new TypeToken<List<SystemMessage>>() {}.getType());
						for (SystemMessage message : messages) {
							// The display time is computed once here and stored with each message,
							// so later listings need no formatting.
							message.setStrctime(DateUtil.msToFeedTime(message.getCtime()));
						}
						DataSupport.saveAll(messages);
						showMessages();
					}
					readAll();
				} else {
					showToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showToast(R.string.request_failed);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideActivityLoadingView();
			}
		});
	}
}
