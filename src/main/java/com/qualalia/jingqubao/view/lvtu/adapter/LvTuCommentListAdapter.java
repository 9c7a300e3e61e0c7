/*
 * Renders each comment as a row with a rounded avatar, a name line and the comment text, reusing
 * inflated rows through a holder kept in the view's tag. The name line shows only the commenter
 * when the comment is addressed to the uid given at construction, otherwise it shows "commenter 回复
 * target". Tapping the text passes that row's bean to the AdapterCllback, which the host uses to
 * start a reply.
 */
package com.qualalia.jingqubao.view.lvtu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.view.lvtu.model.CommentBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LvTuCommentListAdapter extends LvTuBaseAdapter<CommentBean> {
    /**
     * Compared with each comment's to_uid to choose between the plain and the reply form of the
     * name line.
     */
    private  String uid;

    private AdapterCllback callback;

    public LvTuCommentListAdapter(Context context, ImageLoader imageLoader, List<CommentBean> beanList, AdapterCllback callback, String uid) {
        super(context, imageLoader, beanList);

        this.callback = callback;
        this.uid = uid;
    }

    /**
     * Shared by every row: one placeholder drawable for empty, failed and loading avatars, memory
     * and disk caching, and a corner radius of 200 px.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_resort_detail_hot_spot).showImageOnFail(R.drawable.default_resort_detail_hot_spot)
            .showImageOnLoading(R.drawable.default_resort_detail_hot_spot).cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(200)).build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; the holder goes into the tag so later
        // calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commentlist, parent, false);
            convertView.setTag(new ViewHolder((ImageView) convertView.findViewById(R.id.comment_list_pic), (TextView) convertView.findViewById(R.id.comment_list_nickname),
                    (TextView) convertView.findViewById(R.id.comment_list_content)));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Final so the click listener captures this row's bean rather than a position that may
        // point elsewhere once the view is recycled.
        final CommentBean bean = beanList.get(position);
        String imageUrl = bean.getUser_info().getPhoto();
        imageLoader.displayImage(ImageUrlUtil.getAvatar50(imageUrl), holder.pic, options);

        holder.content.setText(bean.getContent());
        // With uid "7", a comment whose to_uid is "7" shows "Ann:", while one whose to_uid is "9"
        // shows "Ann 回复 Bob:".
        if (bean.getTo_uid().equals(uid)) {
            holder.nickName.setText(bean.getUser_info().getUname()+":");
        } else {
            holder.nickName.setText(bean.getUser_info().getUname() + " 回复 " + bean.getTo_uname() + ":");
        }

        // A new listener is set on every bind, so a recycled row never sends the bean of its
        // earlier position.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //回复
                callback.sendRevert(bean);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView pic;
        private TextView nickName;
        private TextView content;

        public ViewHolder(ImageView pic, TextView nickName, TextView content) {
            this.pic = pic;
            this.content = content;
            this.nickName = nickName;
        }
    }

    /**
     * 回调
     */
    public interface AdapterCllback {
        /**
         * Receives the tapped comment; CommentListActivity implements this to switch its input
         * into reply mode for that comment.
         */
        void sendRevert(CommentBean bean);
    }
}
