/*
 * Lets a logged-in user either create a location-sharing chat group or join one by its number, for
 * the scenic spot whose id arrives in the launching intent. Each click is checked for login and
 * for a non-empty scenic id, then starts a UserController request with the current longitude and
 * latitude, and the reply comes back as a Message to handleMessage. Both success paths write the
 * group into the launching intent, return it with RESULT_OK and finish, so a caller reads the
 * result through the two KEY_DATA_ extras. vCode carries the code from the request over to the
 * result.
 */
package com.qualalia.jingqubao.view.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.entity.LocationShareChatGroup;
import com.qualalia.jingqubao.logical.UserController;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Create_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Join_Group;
import com.qualalia.jingqubao.view.comm.CommContentActivity;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.share.ShareDialog;

/**
 * 位置共享界面
 */
public class LocationShareActivity extends CommContentActivity implements View.OnClickListener {

    /**
     * Extra holding the LocationShareChatGroup returned to the caller in the result intent.
     */
    public static final String KEY_DATA_CHAT_GROUP = "chat_group";
    /**
     * Extra set to true in every successful result.
     */
    public static final String KEY_DATA_CHAT_MODE = "chat_mode";

    private ImageView create_group;
    private ImageView join_group;

    private UserController mController;
    private String scenicId;

    /**
     * Code copied into the result as vCode. It holds the created group's code, or the number typed
     * when joining, and must be set before setRequestResult reads it.
     */
    private int vCode;

    @Override
    public void handleMessage(Message msg) {
        // Replies posted by mController come through here: a created group and a joined one.
        switch (msg.what) {
            case UserController.MSG_USER_CREATE_GROUP:
                onGroupCreated(msg);
                break;
            case UserController.MSG_USER_JOIN_GROUP:
                onGroupJoined(msg);
                break;
        }
        // Runs for every message, including unmatched what values, so the spinner from
        // startCreateGroup or joinGroup closes whether the request succeeded or not.
        hideLoadingView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews: the base setContentView builds the title frame, calls
        // onTitleLayoutCreated and inserts this layout, and only after that can the buttons be
        // found.
        setContentView(R.layout.activity_location_share);

        initViews();
        // mUIHandler comes from the base onCreate, and passing it here routes the controller's
        // replies to handleMessage.
        mController = new UserController(mContext, mUIHandler);

        // Read with the same key that createIntent writes.
        scenicId = getIntent().getStringExtra("scenic_id");

        // Only shows a toast here; the activity stays open, and onClick checks again before
        // sending any request.
        checkScenicId();
    }

    /**
     * True when scenicId is neither null nor empty; otherwise shows a short toast and returns
     * false.
     */
    private boolean checkScenicId() {
        if(TextUtils.isEmpty(scenicId)) {
            CommenToast.showShot(this, "错误的景点ID");
            return false;
        }
        return true;
    }

    /**
     * Builds the launching intent. scenicId also travels back in the result, because
     * setRequestResult reuses this intent.
     */
    public static Intent createIntent(Context context, String scenicId) {
        Intent intent = new Intent(context, LocationShareActivity.class);
        intent.putExtra("scenic_id", scenicId);
        return intent;
    }

    @Override
    protected void onTitleLayoutCreated() {
        // The base call binds comm_title_bar and nav_title; the two setters after it would hit
        // null fields without it.
        super.onTitleLayoutCreated();
        setTitleBackgroundColor(R.color.transparent);
        setTitleContent("实时位置");
    }

    private void initViews() {
        create_group = findView(this, R.id.create_group);
        join_group = findView(this, R.id.join_group);

        create_group.setOnClickListener(this);
        join_group.setOnClickListener(this);
    }

    private void startCreateGroup() {
        showLoadingView("");
        // Longitude is passed before latitude, and the group name is fixed.
        mController.createChatGroup("位置分享", getLng(), getLat());
    }

    private void onGroupCreated(Message msg) {
        // A null or differently typed obj fails the instanceof check and is treated as a failure.
        if (msg.obj instanceof Resp_User_Chat_Create_Group) {
            Resp_User_Chat_Create_Group chatGroup = (Resp_User_Chat_Create_Group) msg.obj;
            showGroupCreatedDialog(chatGroup);
        } else {
            showToast("创建群组失败");
        }
    }

    private void showGroupCreatedDialog(Resp_User_Chat_Create_Group groupInfo) {
        LocationCreateGroupDialog.showDialog(this, groupInfo, new LocationCreateGroupDialog.OnViewActionListener() {

            @Override
            public void onShare(Resp_User_Chat_Create_Group groupInfo) {
                // The share text is the group's numeric code turned into a string (code 4821 gives
                // "4821") under a fixed title, and the icon and link stay empty.
                Share share = new Share();
                share.setIco("");
                share.setImg(groupInfo.share.image);
                share.setText("" + groupInfo.code);
                share.setTitle("共享位置码：");
                share.setUrl("");
                startActivity(ShareDialog.newIntent(mContext, 1, share));
            }

            @Override
            public void onEnterChat(Resp_User_Chat_Create_Group groupInfo) {
                Log.e("chat", "create group----->>" + groupInfo);
                // Set before setRequestResult, which copies vCode into the result.
                vCode = groupInfo.code;
                // The group id, not the code, becomes chatGroup.code.
                setRequestResult(groupInfo.id);
                finish();
            }
        });
    }


    private boolean isLoginStatus() {
        return getManager().isUserLogin();
    }

    private void joinGroup(int groupId) {
        showLoadingView("");
        // The typed number is kept as vCode now, because the join reply is handled later in
        // onGroupJoined, where it is no longer at hand.
        vCode = groupId;
        // Sent as a string: 1234 becomes "1234".
        mController.joinChatGroup(String.valueOf(groupId), getLng(), getLat());
    }

    private void onGroupJoined(Message msg) {
        if (msg.obj instanceof Resp_User_Chat_Join_Group) {
            Resp_User_Chat_Join_Group group = (Resp_User_Chat_Join_Group) msg.obj;
            // The id from the reply becomes the result code, while vCode still holds the number
            // typed in joinGroup.
            setRequestResult(group.id);
            finish();
        } else {
            showToast("加入群组失败");
        }
    }

    /**
     * Fills a LocationShareChatGroup from groupId and the current vCode: id 57 with vCode 4821
     * gives code 57 and vCode "4821". The launching intent is reused as the result data, so
     * scenic_id goes back along with the two new extras. The caller still has to finish to deliver
     * it.
     */
    private void setRequestResult(int groupId) {
        LocationShareChatGroup chatGroup = new LocationShareChatGroup();
        chatGroup.code = groupId;
        chatGroup.vCode = String.valueOf(vCode);
        Intent data = getIntent();
        data.putExtra(KEY_DATA_CHAT_GROUP, chatGroup);
        data.putExtra(KEY_DATA_CHAT_MODE, true);
        setResult(RESULT_OK, data);
    }

    private void showJoinGroupDialog() {
        LocationJoinGroupDialog.showDialog(this, new LocationJoinGroupDialog.OnViewActionListener() {

            @Override
            public void onJoinChatGroup(int groupId) {
                joinGroup(groupId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Login is checked first, so a logged-out user sees only the login toast even when the
        // scenic id is also missing.
        if (!isLoginStatus()) {
            showToast("请先登录App");
            return;
        }

        if(!checkScenicId()) {
            return;
        }

        // Create sends its request at once; join first opens a dialog and sends the request only
        // when the dialog reports a number.
        switch (v.getId()) {
            case R.id.create_group:
                startCreateGroup();
                break;
            case R.id.join_group:
                showJoinGroupDialog();
                break;
        }
    }
}
