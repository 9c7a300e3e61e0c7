/*
 * Lets a signed-in user edit nickname, area, sex and avatar. onCreate injects views, loads token
 * and secret from PreferencesManager, and starts login with request code 4 when no token is
 * stored. It then fills the form from the stored UserInfo. The avatar flow runs through the
 * dialog, the gallery (code 0) or camera (code 1), then crop (code 2). getImageToView then shows
 * the bitmap and uploads it through QiniuUtil, keeping the returned URL in photoUrl. Complete
 * validates the form and sends it with UserRest, then refreshes user info and closes on success.
 */
package com.qualalia.jingqubao.view.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.UserInfoResponse;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.rest.UserRest;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.QiniuUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.util.ToolUtil;
import com.qualalia.jingqubao.view.MainActivity;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.base.BaseActivity;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;

public class UserProfileActivity extends BaseActivity {

    /**
     * Alias of this activity, used for toasts, keyboard hiding and intents built inside anonymous
     * callbacks.
     */
    private Activity context = UserProfileActivity.this;

    private static final String TAG = "UserProfileActivity";

    /**
     * Read in initData and reread from preferences in onClickComplete if either is empty. Both go
     * to the update request and to the user-info refresh.
     */
    private String token, secret;

    /**
     * Set only when the login started from initData returns RESULT_OK. onClickBack then reports
     * RESULT_OK to whoever opened this screen.
     */
    private boolean isLogin = false;

    private PreferencesManager manager;

    @InjectView(R.id.nav_title)
    TextView titileTextView;
    @InjectView(R.id.nav_option)
    TextView optionTextView;
    @InjectView(R.id.tv_edit_avatar)
    TextView tvEditAvatar;
    @InjectView(R.id.img_profile_avatar)
    PorterShapeImageView avatarImageView;
    @InjectView(R.id.edit_profile_nick)
    EditText nickEditText;
    @InjectView(R.id.edit_profile_area)
    EditText areaEditText;
    @InjectView(R.id.rg_sex)
    RadioGroup sexGroup;
    @InjectView(R.id.rb_male)
    RadioButton maleButton;
    @InjectView(R.id.rb_female)
    RadioButton femaleButton;


    private UserInfo userInfo;
    /**
     * Remains null until an upload reports success. Because it is filled asynchronously, pressing
     * Complete before the upload finishes sends no photo.
     */
    private String photoUrl;//返回的七牛图片地址

    /**
     * Holds the extras of the most recent crop result; the cropped bitmap is read from them.
     */
    Bundle extras;

    public static Intent newIntent(Context context) {
        return new Intent(context, UserProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Injection must precede initView, which writes to the injected views.
        ButterKnife.inject(this);
        // initData must run first because initView reads user info through the manager it assigns.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserProfileActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserProfileActivity");
        MobclickAgent.onPause(this);
    }

    private void initData() {
        manager = MainApplication.getPreferenceManager();
        token = manager.getToken();
        secret = manager.getSecret();
        // Requests an upload token up front so it is ready before any avatar upload.
        QiniuUtil.getInstance().productToken();

        // Screen setup continues after login is launched. A cancelled login later finishes this
        // activity in onActivityResult.
        if (StringUtil.isEmpty(token)) {
            startActivityForResult(LoginActivity.newIntent(context), 4);
        }
    }

    private void initView() {
        titileTextView.setText(getString(R.string.personal_profile));
        optionTextView.setText(getString(R.string.complete));
        userInfo = manager.getUserInfo();
        if (userInfo != null) {
            if (!StringUtil.isEmpty(userInfo.getPhoto())) {
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getAvatar200(userInfo.getPhoto()), avatarImageView, ImageLoaderUtil.avatar200Options);
            }
            nickEditText.setText(userInfo.getUname());
            areaEditText.setText(userInfo.getLocation());
            // With no stored sex, neither button is changed and both keep their layout state.
            if (userInfo.getSex() != null)
                if (userInfo.isMale()) {
                    maleButton.setChecked(true);
                    femaleButton.setChecked(false);
                } else {
                    maleButton.setChecked(false);
                    femaleButton.setChecked(true);
                }
        }
    }

    @OnClick(R.id.nav_back)
    public void onClickBack() {
        KeyboardUtil.hideSoftInput(context);
        if (isLogin) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick(R.id.nav_option)
    public void onClickComplete() {
        String nameStr = nickEditText.getText().toString().trim();
        String cityStr = areaEditText.getText().toString().trim();
        String sexStr;
        // Any checked id other than the male button, including -1 when none is checked, sends the
        // female value.
        if (sexGroup.getCheckedRadioButtonId() == R.id.rb_male) {
            sexStr = "男";
        } else {
            sexStr = "女";
        }
        // Rereading preferences covers a login that completed after initData had read empty
        // values. If they are still empty, the method returns with no message.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            token = MainApplication.getPreferenceManager().getToken();
            secret = MainApplication.getPreferenceManager().getSecret();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
                return;
            }
        }
        // Nickname is checked before area, so only the first empty field gets a toast.
        if (TextUtils.isEmpty(nameStr)) {
            CommenToast.showShot(context, getString(R.string.input_nick));
        } else if (TextUtils.isEmpty(cityStr)) {
            CommenToast.showShot(context, getString(R.string.input_area));
        } else {
            UserInfo user = new UserInfo();
            user.setUname(nameStr);
            user.setSex(sexStr);
            user.setCity(cityStr);
            // The new photo goes into the request only once an upload has returned a URL.
            // Otherwise the photo field is left unset on the request object.
            if (photoUrl != null && photoUrl != "") {
                user.setPhoto(photoUrl);
            }
            changeUserInfo(user);
        }
    }

    @OnClick(R.id.tv_edit_avatar)
    public void OnClickChangeAvatar() {
        showDialog();
    }

    private void changeUserInfo(UserInfo user) {
        // onStart and onFinish show and hide the loading view around the request. A success status
        // still has its JSON body parsed into UserInfoResponse, and the screen closes only when
        // isOK holds; otherwise the server's message is shown.
        UserRest.changeUserInfoByToken(user, token, secret, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String data = new String(responseBody);
                LogUtil.d("http", statusCode + "-=-=-=-=-" + data);
                UserInfoResponse response = new Gson().fromJson(data, UserInfoResponse.class);
                if (response.isOK()) {
                    CommenToast.showShot(context, getString(R.string.fix_success));
                    // Refreshes the stored user info with the same credentials before this screen
                    // finishes.
                    MainActivity.getUserInfo(context, token, secret);
                    KeyboardUtil.hideSoftInput(context);
                    finish();
                } else {
                    CommenToast.showShot(context, response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                CommenToast.showShot(context, getString(R.string.net_error));
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }
        });
    }

    /**
     * Items come from the upload_avatar array; index 0 opens the gallery and index 1 the camera.
     * The request codes match the cases in onActivityResult.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.check_picture)
                .setItems(R.array.upload_avatar,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // 打开图库
                                        Intent intentFromGallery = new Intent();
                                        intentFromGallery.setType("image/*"); // 设置文件类型
                                        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                                        startActivityForResult(intentFromGallery, 0);
                                        break;
                                    case 1:
                                        // 拍照
                                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 判断存储卡是否可以用，可用进行存储
                                        if (ToolUtil.hasSdcard()) {
                                            // Camera output goes to AVATAR_PATH only when storage
                                            // is present. onActivityResult reads that same path
                                            // back for request code 1.
                                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.AVATAR_PATH)));
                                        }
                                        startActivityForResult(intentFromCapture, 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK continues the avatar or login flow. A cancel matters only for the login
        // request.
        if (resultCode == RESULT_OK) {// 用户操作是否成功，是否选定图片
            switch (requestCode) {
                case 0:// 相册
                    // The gallery returns the picked image's Uri in the result intent, which goes
                    // straight to the crop step.
                    startPhotoZoom(data.getData());
                    break;
                case 1:// 相机
                    if (ToolUtil.hasSdcard()) {
                        File tempFile = new File(Constants.AVATAR_PATH);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        CommenToast.showShot(context, getResources().getString(R.string.no_sd_card));
                    }
                    break;
                case 2:// 经过剪裁后的处理
                    if (data != null) {
                        // A null result intent from cropping is ignored, leaving the avatar
                        // unchanged.
                        getImageToView(data);
                    }
                    break;
                case 4:// 登录
                    // Redraws the form from user info that login has now stored. Token fields are
                    // not refreshed here; onClickComplete rereads them when they are empty.
                    isLogin = true;
                    initView();
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 4) {
                // Leaving login without signing in closes the profile screen, since it cannot be
                // used without credentials.
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开图片裁切功能
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square 1:1 crop scaled to 320 by 320 pixels. return-data makes the bitmap
        // come back inside the result extras under "data", which getImageToView reads for request
        // code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    private void getImageToView(Intent data) {
        extras = data.getExtras();
        if (extras != null) {
            Bitmap photoBitmap = extras.getParcelable("data");
            // The cropped bitmap is shown at once, before the upload finishes.
            avatarImageView.setImageBitmap(photoBitmap);
            // onError and onProgress do nothing, so photoUrl changes only when onSucess delivers a
            // URL.
            QiniuUtil.getInstance().uploadImage(photoBitmap, new QiniuUtil.QiniuUploadUtilsListener() {

                @Override
                public void onSucess(String fileUrl) {
                    UserProfileActivity.this.photoUrl = fileUrl;
                }

                @Override
                public void onError(int errorCode, String msg) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

}
