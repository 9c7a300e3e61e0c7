/*
 * Shows chat messages in a list with two row layouts. A message whose sender id matches the
 * logged-in RongCloud user id gets the right-hand layout; any other message gets the left-hand
 * one. The base adapter creates a row with newView and wraps it in a ChatViewHolder. It then binds
 * each message through that holder, which shows the sender's name and avatar and, for text
 * messages, the text.
 */
package com.qualalia.jingqubao.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.rongim.RongImManager;
import com.qualalia.jingqubao.view.lvtu.adapter.WangLvTuBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ChatAdapter extends WangLvTuBaseAdapter<Message,ChatAdapter.ChatViewHolder> {
    /**
     * These values are also used as view type indices, so they must stay in the range 0 to
     * TYPE_COUNT-1 as ListView requires.
     */
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECV = 1;
    public static final int TYPE_COUNT = 2;

    /**
     * One options object serves every row: the same drawable covers empty, failing and loading
     * avatars, images are cached in memory and on disk, and corners are rounded with a 200 px
     * radius.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_resort_detail_hot_spot)
            .showImageOnFail(R.drawable.default_resort_detail_hot_spot)
            .showImageOnLoading(R.drawable.default_resort_detail_hot_spot)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(200))
            .build();

    public ChatAdapter(Context ctx){
        super(ctx);
    }

    @Override
    public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
        View view = null;
        if(getItemViewType(position) == TYPE_SEND){
            view = inflater.inflate(R.layout.item_chatlist_right,null);
        } else {
            view = inflater.inflate(R.layout.item_chatlist_left,null);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return isSend(position)?TYPE_SEND:TYPE_RECV;
    }

    @Override
    public ChatViewHolder onViewHolderCreate(int position, View view) {
        return new ChatViewHolder(view);
    }

    /**
     * If no user id is known yet, every message counts as received; a message with a null sender
     * id also counts as received, because equals returns false.
     */
    private boolean isSend(int position){
        Message message = getItem(position);
        String userId = RongImManager.getInstance().getRongUserId();
        return !TextUtils.isEmpty(userId) && userId.equals(message.getSenderUserId());
    }

    @Override
    public void onBindViewHolder(int position, Message itemData, ChatViewHolder chatViewHolder) {
        chatViewHolder.bindViewData(itemData);
    }

    class ChatViewHolder extends WangLvTuBaseAdapter.ViewHolder{

        private TextView nickName;
        private ImageView avatar;
        private TextView content;

        public ChatViewHolder(View view) {
            super(view);
            nickName = (TextView) view.findViewById(R.id.item_chatlist_nickname);
            avatar = (ImageView) view.findViewById(R.id.item_chatlist_avatar);
            content = (TextView) view.findViewById(R.id.item_chatlist_content);
        }

        public void bindViewData(Message itemData){

            // Name and avatar are set only when the message content carries user info.
            UserInfo userInfo = itemData.getContent().getUserInfo();

            if(userInfo != null){
                nickName.setText(userInfo.getName());
                String uri = userInfo.getPortraitUri().toString();
                ImageLoader.getInstance().displayImage(uri,avatar,options);
            }

            // Content that is not a TextMessage leaves the content view as it is.
            if(itemData.getContent() instanceof TextMessage){
                TextMessage textMessage = (TextMessage) itemData.getContent();
                content.setText(textMessage.getContent());
            }
        }
    }

}
