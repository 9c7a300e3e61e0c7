/*
 * Popup listing road lines under an anchor view. The constructor stores the list and the caller's
 * handler and wires the row clicks and the header text to dismissal. It attaches an adapter only
 * for a non-empty list and sizes the window to three fifths of the screen width with a fixed
 * height of 520 pixels. RoadLineAdapter takes each row's content from the outer roadLines list.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.RoadLine;
import com.qualalia.jingqubao.view.base.BaseAdapter;

import java.util.List;

/**
 * Dropdown list of road lines. Picking a row sends ResortMapFragment.MSG_WINDOW with the row index
 * under POSITION to the caller's handler, then closes the window.
 */
public class RoadWindow extends PopupWindow {
    /**
     * This list is read by RoadLineAdapter.getView, so it must not change while the window is
     * showing.
     */
    private List<RoadLine> roadLines;
    private View conentView;
    private ListView listView;
    private RoadLineAdapter adapter;
    private TextView textView;

    public static final String POSITION="position";
    private Handler mHandler;

    public RoadWindow(Activity context, List<RoadLine> roadLines, Handler handler) {
        super();
        this.roadLines = roadLines;
        // The handler is used on every row click, so it has to be non-null.
        mHandler=handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_road_list, null);
        listView = (ListView) conentView.findViewById(R.id.lv_road);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long positionId) {
                // The receiver must handle MSG_WINDOW. The index refers to roadLines, the same list the
                // rows are drawn from.
                Message msg=new Message();
                Bundle data=new Bundle();
                data.putInt(POSITION,position);
                msg.setData(data);
                msg.what=ResortMapFragment.MSG_WINDOW;
                mHandler.sendMessage(msg);
                RoadWindow.this.dismiss();
            }
        });
        // The checked road line text only closes the window and sends no message.
        textView = (TextView) conentView.findViewById(R.id.tv_checked_road_line);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoadWindow.this.dismiss();
            }
        });
        // For a null or empty list no adapter is set, and the list view stays empty.
        setAdapter(context, roadLines);
        context.getWindowManager().getDefaultDisplay().getHeight();
        // The width is in pixels with integer division. For a width of 1080, 1080 / 5 * 3 = 648.
        final int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 5 * 3);
        // 设置弹出窗体的高
        this.setHeight(520);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.update();
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, -parent.getHeight() - 16);
        } else {
            this.dismiss();
        }
    }

    /**
     * The adapter is created only for a list with at least one entry, and it is filled from the
     * same list that getView reads.
     */
    private void setAdapter(Activity context, List<RoadLine> roadLines) {
        if (roadLines != null && roadLines.size() > 0) {
            adapter = new RoadLineAdapter(context);
            adapter.addAllData(roadLines);
            listView.setAdapter(adapter);
        }
    }

    class RoadLineAdapter extends BaseAdapter<RoadLine> {

        public RoadLineAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_road_line, null);
                holder = new ViewHodler(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoadWindow.ViewHodler) convertView.getTag();
            }
            // The row text comes from the outer roadLines at this position, not from the adapter's
            // own copy.
            RoadLine item = roadLines.get(position);
            holder.name.setText(item.getName());
            return convertView;
        }
    }

    /**
     * The field is package-private so the generated ViewInjector can assign it.
     */
    static class ViewHodler {
        @InjectView(R.id.tv_road_line_name)
        TextView name;

        public ViewHodler(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
