/*
 * Builds a popup that lists the activities stored in the local LitePal table, one row per Active,
 * with a title, text, status and picture chosen by its act id. The constructor loads the list,
 * inflates the layout and wires row clicks, and showPopupWindow toggles the window over a parent
 * view. Both a row click and a row's detail button go to jumpToWebView, which opens the item's url
 * in WebviewActivity and closes the popup. The list is read once at construction, so later changes
 * to the table show only in a new window.
 */
package com.qualalia.jingqubao.view.active;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.view.WebviewActivity;
import com.qualalia.jingqubao.view.base.BaseAdapter;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 活动弹窗
 */

public class ActiveWindow extends PopupWindow {
    private Activity context;
    private ListView listView;
    /**
     * Loaded once in the constructor; the adapter's rows and jumpToWebView both index into this
     * same list by position.
     */
    private List<Active> list;
    private Share share;
    private ActiveAdapter adapter;
    private View contentView;
    private String token,secret;

    public ActiveWindow(Activity context) {
        this.context = context;
        this.list = DataSupport.findAll(Active.class);
        token = MainApplication.getPreferenceManager().getToken();
        secret = MainApplication.getPreferenceManager().getSecret();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_active_list, null);
        listView = (ListView) contentView.findViewById(R.id.lv_active);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long positionId) {
                jumpToWebView(position);
            }
        });
        // With no stored activities no adapter is set, and the popup opens with an empty list.
        if (list != null && list.size() > 0){
            setAdapter(context,list);
        }
        this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        // A non-null background together with the focusable and outside-touchable flags lets a tap
        // outside the window dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.update();
    }

    /**
     * 显示弹出窗口
     */
    public void showPopupWindow(View parent) {
        // Toggles: a second call while showing dismisses the window. The offsets are a third of
        // the parent's size; for example, a 900 by 1500 parent gives x 300 and y -500, shifting
        // the window right and up from the left-gravity position.
        int w = parent.getWidth();
        int h = parent.getHeight();
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.LEFT, w/3, -h/3);
        } else {
            this.dismiss();
        }
    }

    private void setAdapter(Activity context, List<Active> list){
        if (list != null && list.size() > 0){
            adapter = new ActiveAdapter(context);
            adapter.addAllData(list);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Rows come from the list handed to addAllData, while getView reads the window's list field;
     * both are the same object, so positions match.
     */
    class ActiveAdapter extends BaseAdapter<Active>{
        public ActiveAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler holder;
            // Reuses a recycled row's holder from its tag, so the five views are looked up only
            // once per inflated row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_active, null);
                holder = new ViewHodler(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }
            Active item = list.get(position);
            // The act id is shown first as a fallback. Ids 4, 2 and 3 overwrite the title, text
            // and background with fixed resources, while other ids set no title or picture here.
            holder.content.setText(item.getAct_id());
            if(item.isActing()){
                holder.status.setText(context.getString(R.string.acting));
            }else{
                holder.status.setText(context.getString(R.string.soon));
            }
            if(item.getAct_id().equals("4")){
                holder.title.setText(context.getString(R.string.ticket_title));
                holder.content.setText(context.getString(R.string.ticket_content));
                holder.image.setImageResource(R.drawable.bg_active_ticket_packet);
            }else if(item.getAct_id().equals("2")){
                holder.title.setText(context.getString(R.string.point_title));
                holder.content.setText(context.getString(R.string.point_content));
                holder.image.setImageResource(R.drawable.bg_active_resort_packet);
            }else if(item.getAct_id().equals("3")){
                holder.title.setText(context.getString(R.string.gift_title));
                holder.content.setText(context.getString(R.string.gift_content));
                holder.image.setImageResource(R.drawable.bg_active_gift);
            }
            // A new listener is set on every bind, so the button uses the row's current position.
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToWebView(position);
                }
            });
            return convertView;
        }
    }

    /**
     * The generated injector assigns and clears these five package-visible fields by name.
     */
    static class ViewHodler {    //ViewHolder静态类

        @InjectView(R.id.tv_active_content)
        TextView content;
        @InjectView(R.id.tv_active_title)
        TextView  title;
        @InjectView(R.id.tv_active_status)
        TextView status;
        @InjectView(R.id.img_active_bg)
        ImageView image;
        @InjectView(R.id.img_btn_detail)
        ImageView detailBtn;

        public ViewHodler(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Opens the activity's url as an activity page with its act id, then closes the popup.
     */
    private void jumpToWebView(int position){
        String actId = list.get(position).getAct_id();
        String url = list.get(position).getUrl();
        context.startActivity(WebviewActivity.newIntent(context, WebviewActivity.FLAG_ACTIVE,url,actId));
        // The popup is dismissed after the page starts, so either click path closes it.
        dismiss();
    }
}
