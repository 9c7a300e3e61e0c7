/*
 * Fills each row of the spot list with the spot's name, score, photo and an audio toggle. The
 * toggle's look depends on whether the local database holds audio for that spot. getView reuses
 * rows through a ViewHolder kept in the row's tag and opens the spot's detail screen when the row
 * is tapped. It also stores the row position in the checkbox tag. The adapter is the checkbox's
 * own click listener and passes the position and checked state to the OnItemClickListener set from
 * outside. checkedPosition is set by the owner before notifyDataSetChanged and decides which
 * single row shows as checked.
 */
package com.qualalia.jingqubao.view.scenic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.view.base.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description：景点列表适配器
 */

public class SpotListAdaper extends BaseAdapter<Spot> implements View.OnClickListener {

    private Activity context;

    /**
     * Must be set before any audio checkbox is clicked, because onClick calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;
    //选中的 索引
    private int checkedPosition;

    public SpotListAdaper(Context ctx) {
        super(ctx);
        // The Context is cast to Activity, so building the adapter with any other Context throws
        // ClassCastException. The Activity is needed to start the detail screen.
        context = (Activity) ctx;
    }

    /**
     * 设置选中的位置
     * @param checkedPosition
     */
    public void setCheckedPosition(int checkedPosition) {
        // Only stores the index. Rows reflect it the next time they are bound, so callers follow
        // this with notifyDataSetChanged. A value that matches no row, such as -1, leaves every
        // row unchecked.
        this.checkedPosition = checkedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. One is inflated, and its holder is
        // kept in the tag so that recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Spot item = getItem(position);
        holder.title.setText(item.getScenic_spot_name());
        // The score string must hold an integer. For example, "4" shows four stars, while "4.5" or
        // an empty string makes parseInt throw NumberFormatException.
        holder.ratingbar.setRating(Integer.parseInt(item.getScore()));
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getResortList(item.getPhoto()), holder.pic, ImageLoaderUtil.resortListOptions);

        // A new listener is set on every bind, so a recycled row opens the spot it shows now and
        // not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(SpotDetailActivity.newIntent(context, item.getScenic_spot_id() + "",
                        item.getScenic_spot_name()));
            }
        });

        String spotId = item.getScenic_spot_id();
        // The database is queried on every bind. Rows therefore pick up audio saved after the list
        // first appeared once the owner calls notifyDataSetChanged.
        List<ResortAudio> audios = DataSupport.where("scenic_spot_id = ?", spotId).find(ResortAudio.class);
        if (audios != null && audios.size() > 0) {
            // A recycled row of a spot without audio gets the audio button back; the listener
            // makes it clickable again.
            holder.playCheckBox.setButtonDrawable(R.drawable.sel_spot_audio);
            // onClick receives only the view, so the row position travels in the tag. It is an
            // Integer that onClick unboxes.
            holder.playCheckBox.setTag(position);//设置标签
            holder.playCheckBox.setOnClickListener(this);
            //设置选中状态
            if (position == checkedPosition) {
                holder.playCheckBox.setChecked(true);
            } else {
                holder.playCheckBox.setChecked(false);
            }
        } else {
            // Only clickability is switched off here. The click listener and tag from an earlier
            // audio spot stay on a recycled row.
            holder.playCheckBox.setButtonDrawable(R.drawable.icon_no_audio);
            holder.playCheckBox.setClickable(false);
        }
        return convertView;
    }

    /**
     * 设置监听器
     *
     * @param l
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }
    /**
     * Only the audio checkbox is dispatched. CheckBox toggles before calling its click listener,
     * so isChecked is the state after this click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_spot_audio_option:
                CheckBox checkBox = (CheckBox) view;
                int position = (int) checkBox.getTag();
                mOnItemClickListener.onItemClick(checkBox,position,checkBox.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Holds the row's views so that getView binds a recycled row without looking its views up
     * again. The constructor injects them from the row view.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_spot_name)
        TextView title;
        @InjectView(R.id.rat_spot)
        RatingBar ratingbar;
        @InjectView(R.id.img_spot)
        ImageView pic;
        @InjectView(R.id.img_spot_audio_option)
        CheckBox playCheckBox;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    //定义一个接口
    public interface OnItemClickListener {
        /**
         * isCheck is the checkbox's new state: true asks to play the spot at position, and false
         * asks to stop.
         */
        void onItemClick(CheckBox checkBox, int  position, boolean isCheck);
    }
}
