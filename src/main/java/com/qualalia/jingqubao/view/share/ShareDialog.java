/*
 * Activity shown as a share sheet. The caller passes a type and, optionally, a Share. Each
 * platform button sends the share's title, text, url and image through SharePlatform.share, shows
 * success or failure, and closes. Any tap, including cancel, finishes the activity.
 */
package com.qualalia.jingqubao.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.http.HttpInterface;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.view.commen.CommenToast;

import standin.share.SharePlatform;

/**
 * 分享面板：微信好友、朋友圈、QQ、微博。type 0 分享应用本身，其他类型分享传入的Share（景区、景点、活动、位置码）
 */
public class ShareDialog extends Activity implements View.OnClickListener {

	public static final String TYPE = "type";
	public static final String SHARE = "share";

	private Share share;

	/**
	 * Without a Share extra, onCreate falls back to sharing the app, whatever the type.
	 */
	public static Intent newIntent(Context context, int type) {
		Intent intent = new Intent(context, ShareDialog.class);
		intent.putExtra(TYPE, type);
		return intent;
	}

	public static Intent newIntent(Context context, int type, Share share) {
		Intent intent = newIntent(context, type);
		intent.putExtra(SHARE, share);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		share = (Share) getIntent().getSerializableExtra(SHARE);
		// Type 0 ignores any passed Share, and a missing Share with another type also falls back.
		// Either way, share is never null by the time a button is tapped.
		if (getIntent().getIntExtra(TYPE, 0) == 0 || share == null) {
			share = new Share();
			share.setTitle(getString(R.string.app_name));
			share.setText(getString(R.string.share_app_text));
			share.setUrl(HttpInterface.BASE_H5_URL);
		}
		findViewById(R.id.tv_share_wechat).setOnClickListener(this);
		findViewById(R.id.tv_share_wechat_moments).setOnClickListener(this);
		findViewById(R.id.tv_share_qq).setOnClickListener(this);
		findViewById(R.id.tv_share_weibo).setOnClickListener(this);
		findViewById(R.id.tv_share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String platform = null;
		switch (v.getId()) {
		case R.id.tv_share_wechat:
			platform = SharePlatform.WECHAT;
			break;
		case R.id.tv_share_wechat_moments:
			platform = SharePlatform.WECHAT_MOMENTS;
			break;
		case R.id.tv_share_qq:
			platform = SharePlatform.QQ;
			break;
		case R.id.tv_share_weibo:
			platform = SharePlatform.WEIBO;
			break;
		// Cancel and unknown ids leave platform null, so nothing is sent before finishing.
		default:
			break;
		}
		if (platform != null) {
			boolean sent = SharePlatform.share(platform, share.getTitle(), share.getText(), share.getUrl(), share.getImg());
			CommenToast.showShot(this, sent ? R.string.share_success : R.string.share_failed);
		}
		finish();
	}
}
