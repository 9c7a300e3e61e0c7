/*
 * Runs the chat panel of a location-sharing group. It switches the panel's views among three
 * modes, sends typed text through ChatController and appends it to the list at once, and shows
 * incoming RongCloud messages that EventBus delivers. Two runnables on one WrapHandler repeat
 * every 10 seconds from construction. While the panel is in a chat mode and a group is set, one
 * uploads the current location and the other requests the group's users; that reply reaches
 * handleMessage and goes to the location listener. setGroupInfo supplies the group used by
 * sending, polling and exit, and onDestroy ends the loops and the event subscription.
 */
package com.qualalia.jingqubao.view.chat;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.entity.LocationShareChatGroup;
import com.qualalia.jingqubao.event.RongMessageEvent;
import com.qualalia.jingqubao.logical.ChatController;
import com.qualalia.jingqubao.logical.LocationController;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.netframwork.resp.RespGetGroupUser;
import com.qualalia.jingqubao.netframwork.resp.entity.GroupUserEntity;
import com.qualalia.jingqubao.rongim.RongImManager;
import com.qualalia.jingqubao.util.WrapHandler;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

public class ChatViewController implements WrapHandler.HandlerCallback, View.OnClickListener {

    private ViewGroup chat_mode_title_bar;
    private ViewGroup chat_back_layout;
    private TextView chat_exit_btn;
    private ViewGroup chat_msg_input_panel;
    private TextView btn_send_msg;
    private ListView chat_mode_msg_view;
    private EditText chat_msg_content;
    private TextView chat_title_content;

    private Activity mActivity;
    private View rootView;
    private WrapHandler mHandler;
    private LocationShareChatGroup mLocationShareChatGroup;
    private ChatController mChatController;
    private ChatAdapter mChatAdapter;

    /**
     * Starts in NONE, so initChatViews hides every chat view until setChatMode is called.
     */
    private Mode mMode = Mode.NONE;
    private MsgType msgType = MsgType.TEXT;

    private OnChatModeChangeListener mOnChatModeChangeListener;
    private OnUserLocChangeListener mOnUserLocChangeListener;

    public ChatViewController(Activity activity, View view){

        mActivity = activity;
        rootView = view;

        initChatViews();

        // Created after initChatViews; replies tagged with ChatController codes come back through
        // this handler to handleMessage, and both polling loops are posted on it.
        mHandler = new WrapHandler(this);
        mChatController = new ChatController(mActivity, mHandler);

        // upload location
        uploadLocation();
        // get group user
        getGroupUser();

        // register for rongcloud message events
        EventBus.getDefault().register(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than these three are ignored.
        switch (msg.what){
            case ChatController.MSG_EXIT_CHAT_GROUP:
                onExitedChatGroup(msg);
                break;
            case ChatController.MSG_SEND_CHAT_MSG:
                onMsgSent(msg);
                break;
            case ChatController.MSG_GET_GROUP_USER:
                onGetGroupUser(msg);
                break;
        }
    }

    private void initChatViews(){
        chat_mode_title_bar = findView(R.id.chat_mode_title_bar);
        chat_back_layout = findView(R.id.chat_back_layout);
        chat_exit_btn = findView(R.id.chat_exit_btn);
        chat_msg_input_panel = findView(R.id.chat_msg_input_panel);
        btn_send_msg = findView(R.id.btn_send_msg);
        chat_mode_msg_view = findView(R.id.chat_mode_msg_view);
        chat_msg_content = findView(R.id.chat_msg_content);
        chat_title_content = findView(R.id.chat_title_content);

        mChatAdapter = new ChatAdapter(mActivity);
        chat_mode_msg_view.setAdapter(mChatAdapter);

        chat_back_layout.setOnClickListener(this);
        chat_exit_btn.setOnClickListener(this);
        btn_send_msg.setOnClickListener(this);

        ImageLoader imageLoader = ImageLoader.getInstance();
        chat_mode_msg_view.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

        updateViewByMode();
    }

    public void setGroupInfo(LocationShareChatGroup chatGroup){
        mLocationShareChatGroup = chatGroup;
        updateView();
    }

    private void updateView(){

        if(mLocationShareChatGroup != null){
            // The title shows the group's vCode, while sending, polling and exit use the code
            // field.
            chat_title_content.setText("共享码："+mLocationShareChatGroup.vCode);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.chat_back_layout:
                setChatMode(Mode.NONE);
                break;
            case R.id.chat_exit_btn:
                exitChatGroup();
                break;
            case R.id.btn_send_msg:

                // In CHAT_MIN the button acts as a "show chat" button: the first tap expands to
                // CHAT, and only a tap in CHAT sends.
                if(Mode.CHAT_MIN == mMode){
                    setChatMode(Mode.CHAT);
                } else {
                    sendChatMsg();
                }
                break;
        }
    }

    public void setChatMode(Mode mode){

        mMode = mode;

        updateViewByMode();

        if(mOnChatModeChangeListener != null){
            mOnChatModeChangeListener.onModeChange(mode);
        }
    }

    private void updateViewByMode(){

        // CHAT_MIN only hides the list and relabels the button; title bar and input panel keep
        // their previous visibility, e.g. CHAT then CHAT_MIN leaves them shown, NONE then CHAT_MIN
        // leaves them hidden.
        switch (mMode){
            case NONE:
                chat_mode_title_bar.setVisibility(View.GONE);
                chat_msg_input_panel.setVisibility(View.GONE);
                chat_mode_msg_view.setVisibility(View.GONE);
                break;
            case CHAT:
                btn_send_msg.setText("发送");
                chat_mode_title_bar.setVisibility(View.VISIBLE);
                chat_msg_input_panel.setVisibility(View.VISIBLE);
                chat_mode_msg_view.setVisibility(View.VISIBLE);
                break;
            case CHAT_MIN:
                btn_send_msg.setText("聊天消息");
                chat_mode_msg_view.setVisibility(View.GONE);
                break;
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The polling runnables repost themselves: they end with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isChatMode(){
        // Both CHAT and CHAT_MIN count as chat mode, so both polling loops keep working while the
        // panel is minimized.
        return Mode.NONE != mMode;
    }

    private void sendChatMsg(){

        if(mLocationShareChatGroup == null){
            CommenToast.showShot(mActivity,"您还没有加入任何群组！");
            return;
        }

        // Only zero-length text is refused; text of spaces alone is sent.
        if(TextUtils.isEmpty(chat_msg_content.getText())){
            CommenToast.showShot(mActivity,"发送消息不能为空");
            return;
        }

        String msgContent = chat_msg_content.getText().toString();

        // The type string comes from MsgType.TEXT, the only type defined.
        mChatController.sendChatMsg(String.valueOf(mLocationShareChatGroup.code), msgContent,msgType.getMsgType());

        // add message to list
        addSendMessage2List(msgContent);
    }

    /**
     * Builds a local Message whose sender id equals the current user's id, so ChatAdapter draws it
     * on the send side; the stored profile, if any, supplies the name and avatar.
     */
    private void addSendMessage2List(String msgContent){

        String userId = RongImManager.getInstance().getRongUserId();

        io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
        message.setSenderUserId(RongImManager.getInstance().getRongUserId());
        MessageContent messageContent = TextMessage.obtain(msgContent);

        UserInfo userInfo = PreferencesManager.getInstance(mActivity).getUserInfo();
        if(userInfo != null){
            messageContent.setUserInfo(new io.rong.imlib.model.UserInfo(userId,userInfo.getUname(), Uri.parse(userInfo.getPhoto())));
        }

        message.setContent(messageContent);

        mChatAdapter.addData(message);
    }

    private void onMsgSent(Message msg){
        // An arg1 of 1 means success; any other value shows the failure toast.
        if(1 != msg.arg1){
            CommenToast.showShot(mActivity,"消息发送失败！");
            return;
        }
    }

    private void exitChatGroup(){
        mChatController.exitChatGroup(String.valueOf(mLocationShareChatGroup.code));
        // The list is cleared and the panel hidden at once, without waiting for the exit reply,
        // which onExitedChatGroup leaves unhandled.
        mChatAdapter.cleanAll();
        setChatMode(Mode.NONE);
    }

    private void onExitedChatGroup(Message msg){

    }

    /**
     * Interval in milliseconds shared by both loops: 10000 ms is 10 seconds.
     */
    private static final int GET_GROUP_USER_DELAY = 10000;

    private void getGroupUser(){

        // The first run is posted at once and each run reposts itself. The loop keeps going until
        // onDestroy removes it; the condition only decides whether a request is made.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Checked on each tick, so a group set later or a mode change takes effect within
                // one 10-second interval.
                if (isChatMode() && mLocationShareChatGroup != null) {
                    mChatController.getGroupUser(String.valueOf(mLocationShareChatGroup.code));
                }

                // 定时重复执行
                mHandler.postDelayed(this, GET_GROUP_USER_DELAY);
            }
        });
    }

    private void uploadLocation(){

        // A single LocationController serves every tick of this loop and uses the same handler.
        final LocationController locationController = new LocationController(mActivity, mHandler);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if(isChatMode() && mLocationShareChatGroup != null){
                    // Coordinates are read from the stored location on each tick and sent as text
                    // together with the group code.
                    locationController.uploadLocation(mActivity, mLocationShareChatGroup.code+"", MainApplication.getPreferenceManager().getCurLocation().getLatitude()+"", MainApplication.getPreferenceManager().getCurLocation().getLongitude()+"");
                }
                // 定时重复执行
                mHandler.postDelayed(this, GET_GROUP_USER_DELAY);
            }
        });
    }


    private void onGetGroupUser(Message msg){

        if(msg.obj instanceof RespGetGroupUser){
            RespGetGroupUser groupUser = (RespGetGroupUser) msg.obj;
            // A null or empty user list is dropped, so the listener only ever receives a non-empty
            // list.
            if(groupUser.groupUserEntities != null && !groupUser.groupUserEntities.isEmpty() && mOnUserLocChangeListener != null){
                mOnUserLocChangeListener.onLocationChange(groupUser.groupUserEntities);
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each RongMessageEvent, and the message is
     * appended without any group check here.
     */
    public void onEventMainThread(RongMessageEvent messageEvent){

        if(messageEvent.message != null && mChatAdapter != null){
            Log.e("chat","onEvent----msgreceived---->>"+messageEvent.left);
            mChatAdapter.addData(messageEvent.message);
        }
    }

    /**
     * The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
     * result is assigned, and an absent id yields null; the catch only turns a failure of the
     * lookup itself into a NullPointerException naming the id.
     */
    public <T> T findView(int resId) {
        try {

            return (T) rootView.findViewById(resId);
        } catch (Exception e) {
            throw new NullPointerException("Not find the view by id:" + resId);
        }
    }

    public enum MsgType {
        TEXT("RC:TxtMsg");

        private String msgType;

        MsgType(String msgType){
            this.msgType = msgType;
        }

        public String getMsgType(){
            return msgType;
        }
    }

    /**
     * NONE hides the panel, CHAT shows the title, input and list, and CHAT_MIN hides only the
     * list.
     */
    public enum Mode {
        NONE,
        CHAT,
        CHAT_MIN,
    }

    public interface OnChatModeChangeListener {
        void onModeChange(Mode mode);
    }

    public void setOnChatModeChangeListener(OnChatModeChangeListener l){
        mOnChatModeChangeListener = l;
    }

    public interface OnUserLocChangeListener {
        void onLocationChange(List<GroupUserEntity> groupUserEntities);
    }

    public void setOnUserLocChangeListener(OnUserLocChangeListener l){
        mOnUserLocChangeListener = l;
    }
}
