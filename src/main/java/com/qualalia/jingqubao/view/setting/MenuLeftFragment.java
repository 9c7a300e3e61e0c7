/*
 * Drives the sliding left menu. It shows the user's name and avatar, or a not-logged-in label,
 * plus the cache size, a new-message marker and a logout entry that appears only when a token
 * exists. initView reads the token, user info and message count from the manager and refreshes
 * these views. It runs on activity creation, on every resume, after login or profile return OK, on
 * logout, and for each non-null UserInfo event. The fragment registers with EventBus in
 * onActivityCreated, unregisters in onDestroy, and reports page start and end to MobclickAgent.
 */
package com.qualalia.jingqubao.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.NewMsgEvent;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.util.DataCleanUtil;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.base.BaseSlidingmenuActivity;
import com.qualalia.jingqubao.view.mine.FootsprintActivity;
import com.qualalia.jingqubao.view.mine.MyWalletActivity;
import com.qualalia.jingqubao.view.mine.UserProfileActivity;
import com.qualalia.jingqubao.view.share.ShareDialog;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MenuLeftFragment extends BaseFragment {
	private static final String TAG = "MenuLeftFragment";

	@InjectView(R.id.img_avatar)
	PorterShapeImageView avatarImageView;
	@InjectView(R.id.tv_nick)
	TextView nickTextView;
	@InjectView(R.id.tv_cache)
	TextView cacheTextView;
	@InjectView(R.id.view_new_message)
	View newMsgView;
	@InjectView(R.id.tv_exit)
	TextView logoutTextView;
	
	/**
	 * Set in onAttach, and used as the Context for building intents and for the analytics calls.
	 */
	private Context context; 
	private UserInfo userInfo;
	/**
	 * A copy of the token taken at the last initView. The avatar and nickname clicks use it to
	 * choose between login and profile.
	 */
	private String token;
	private CurLocation curLocation;
	/**
	 * Holds the last measured cache size. If measuring fails, the earlier value is shown again,
	 * starting from "0MB".
	 */
	private String sizeStr = "0MB";


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 4 and 7 match those used by toLogin and toProfile. Both refresh the menu
		// only when the result is OK; other codes or results do nothing here.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 4: 	// 登陆后跳转
				initView();
				break;
			case 7: 	// 修改个人信息后跳转
				initView();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected int getContentViewResId() {
		return R.layout.left_menu;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pairs with unregister in onDestroy; the onEvent methods receive posts only between these
		// two calls.
		EventBus.getDefault().register(this);
		initView();
	}

	@Override
	public void onAttach(Activity activity) {
		context = getActivity();
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		// Cache size and user state are recomputed on each resume, so changes made on other
		// screens appear when the menu comes back.
		setCache();
		initView();
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void showNewMsg(int num){
		// Any positive count shows the marker. Zero or a negative count hides it with INVISIBLE,
		// which keeps its layout space.
		if (num>0) {
			newMsgView.setVisibility(View.VISIBLE);
		} else {
			newMsgView.setVisibility(View.INVISIBLE);
		}
	}

	@OnClick({ R.id.img_avatar})
	public void onClickAvatar() {
		// An empty token means no one is logged in, so login starts with request code 4; otherwise
		// the profile starts with request code 7.
		if (StringUtil.isEmpty(token)) {
			toLogin();
		}else {
			toProfile();
		}
	}

	@OnClick({  R.id.tv_nick })
	public void onClickLogin() {
		if (StringUtil.isEmpty(token)) {
			toLogin();
		}else {
			toProfile();
		}
	}

	@OnClick(R.id.tv_left_menu_my_wallet)
	public void onClickWallet() {
		Intent intent = MyWalletActivity.newIntent(context);
		startActivity(intent);
	}

	@OnClick(R.id.tv_left_menu_personal_profile)
	public void onClickProfile() {
		toProfile();
	}

	@OnClick(R.id.tv_left_menu_footsprint)
	public void onClickFootsprint() {
		Intent intent = FootsprintActivity.newIntent(context);
		startActivity(intent);
	}

	@OnClick(R.id.lay_left_menu_system_message)
	public void onClickSystemMessage() {
		Intent intent = SystemMessageActivity.newIntent(context);
		startActivity(intent);
	}

	@OnClick(R.id.tv_left_menu_feedback)
	public void onClickFeedback() {
		Intent intent = FeedBackActivity.newIntent(context);
		startActivity(intent);
	}

	@OnClick(R.id.tv_left_menu_share)
	public void onClickShare() {
		Intent intent = ShareDialog.newIntent(context, 0);
		startActivity(intent);
	}
	
	@OnClick(R.id.lay_left_menu_clear_cache)
	public void onClickClearCache() {
		// The cache folder's contents are deleted first, and setCache then measures again so the
		// label shows what remains.
		DataCleanUtil.deleteFolderFile(Constants.BASE_CACHE_DIR, true);		
		setCache();
	}

	@OnClick(R.id.tv_left_menu_about_us)
	public void onClickAboutUs() {
		Intent intent = AboutUsActivity.newIntent(context);
		startActivity(intent);
	}

	@OnClick(R.id.tv_exit)
	public void onClickLogout() {
		// Token, secret and user info are cleared before initView, so the menu shows the
		// not-logged-in label and hides logout. The event then tells other subscribers that the
		// user has logged out.
		getManager().setToken(null);
		getManager().setSecret(null);
		getManager().setUserInfo(null);
		
		initView();
		EventBus.getDefault().post(new UserLoginEvent(false, null, null));
		showToast(getString(R.string.logout_success));
	}

	private void toLogin() {
		Intent intent = LoginActivity.newIntent(context);
		startActivityForResult(intent, 4);
	}
	
	private void toProfile() {
		Intent intent = UserProfileActivity.newIntent(context);
		startActivityForResult(intent, 7);
	}

	@SuppressWarnings("unused")
	private void showFragmentContent(Fragment fragment) {
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		if (context!=null && context instanceof BaseSlidingmenuActivity) {
			 ((BaseSlidingmenuActivity)context).showContent();
		}
	}

	private void setCache() {
		// Any exception while measuring is printed and swallowed, which leaves sizeStr at its
		// earlier value.
		try {
			sizeStr =  DataCleanUtil.getCacheSize(new File(Constants.BASE_CACHE_DIR));
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheTextView.setText(sizeStr);
	}

	protected void initView() {
		showNewMsg(getManager().getNewMsgNum());
		userInfo = getUserInfo();
		token = getToken();
		curLocation = getManager().getCurLocation();
		
		// The name starts as the not-logged-in label. It becomes the user name only when both a
		// token and user info exist. With a token but null info, the label stays while logout is
		// shown.
		String nameStr = getString(R.string.no_login);
		if (curLocation!=null) {
			if (StringUtil.isEmpty(curLocation.getCity())) {
				getString(R.string.city);
			} else {
				String city = curLocation.getCity();
			}
		}
		String userPhoto = null;
		if (!StringUtil.isEmpty(token)) {
			if (userInfo != null) {
				nameStr = userInfo.getUname();
				userInfo.getCity();
				userPhoto = userInfo.getPhoto();
			}
			logoutTextView.setVisibility(View.VISIBLE);
			logoutTextView.setClickable(true);
		}else {
			logoutTextView.setVisibility(View.GONE);
			logoutTextView.setClickable(false);
		}
		
		nickTextView.setText(nameStr);

		// userPhoto is still null when no token or user info exists, and whatever URL getAvatar170
		// builds from it goes to the image loader with the avatar options.
		ImageLoader.getInstance().displayImage(ImageUrlUtil.getAvatar170(userPhoto), avatarImageView, ImageLoaderUtil.avatar170Options);
	}
	
	/**
	 * EventBus calls this for each posted NewMsgEvent; it updates only the marker.
	 */
	public void onEvent(NewMsgEvent event){
		showNewMsg(event.getNum());
	}
	
	/**
	 * A null UserInfo is ignored; any other value triggers a full refresh of the menu.
	 */
	public void onEvent(UserInfo userInfo){
		if (userInfo!=null) {
			initView();
		}
	}


	
}
