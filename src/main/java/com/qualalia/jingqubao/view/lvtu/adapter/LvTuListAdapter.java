/*
 * Binds feed items into rows whose top part is a LvTuListItemViewTop, and forwards like-button
 * events from it to the ZanCallBack supplied by the host. Clicking a row opens CommentListActivity
 * for that item with request code 1, passing the author uid, feed id and author photo as extras.
 * The host can then reload when the comment screen returns a result. The context must be an
 * Activity, because the click handler casts it to start the screen.
 */
package com.qualalia.jingqubao.view.lvtu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.lvtu.model.Data;
import com.qualalia.jingqubao.view.lvtu.view.CommentListActivity;
import com.qualalia.jingqubao.view.lvtu.view.LvTuListItemViewTop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvTuListAdapter extends LvTuBaseAdapter<Data> {

    private ZanCallBack zanCallBack;

    public LvTuListAdapter(Context context, ImageLoader imageLoader, List<Data> datas,ZanCallBack callBack) {
        super(context, imageLoader, datas);
        zanCallBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lvtulist, parent, false);
            convertView.setTag(new Holder((LvTuListItemViewTop) convertView.findViewById(R.id.lvtu_list_top)));
        }
        Holder holder = (Holder) convertView.getTag();

        // The callback and the data are set on every bind because a recycled view may still hold
        // another row's item; the position lets the callback identify the row.
        holder.topView.setCallback(zanCallBack);
        holder.topView.setData(beanList.get(position), position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                // These keys match what CommentListActivity reads; the feed id is concatenated
                // with "" because the receiver reads it with getStringExtra.
                intent.putExtra("userid", beanList.get(position).getUid());
                intent.putExtra("id", beanList.get(position).getFeed_id() + "");
                // A missing user yields a null mainpic extra instead of throwing a
                // NullPointerException.
                intent.putExtra("mainpic", beanList.get(position).getUser() == null ? null : beanList.get(position).getUser().getPhoto());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });

        return convertView;
    }

    public class Holder {
        private final LvTuListItemViewTop topView;

        public Holder(LvTuListItemViewTop topView) {
            this.topView = topView;
        }
    }

    public interface ZanCallBack{
        /**
         * Receives the item, the like state, the button that was tapped and the row position.
         */
        void zanCallback(Data data, boolean isZan, ImageButton zanButton, int position);
    }

}
