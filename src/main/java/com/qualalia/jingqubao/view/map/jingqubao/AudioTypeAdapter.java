/*
 * List adapter that draws ResortAudio items as rows with a name and a picture. getView reuses a
 * recycled row and takes its holder from the view tag, or it inflates a new row and binds a holder
 * through ButterKnife. It then fills in the name and loads the picture asynchronously through the
 * shared ImageLoader, using the audio-type display options. The holder's check and play views are
 * bound but never changed here.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.view.base.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AudioTypeAdapter extends BaseAdapter<ResortAudio> {


    public AudioTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when there is no recycled view, and the holder is stored as
        // its tag. Reused rows skip both the inflation and the findById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_audio_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResortAudio item = getItem(position);
        // A null item clears nothing, so a reused row keeps the text and picture of its earlier
        // item and only becomes non-clickable.
        if (item != null) {
            convertView.setClickable(true);
            holder.name.setText(item.getName());
            // The image URL is built from the item's clogo value by ImageUrlUtil, and the download
            // completes after getView has returned.
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getAudioTypePic(item.getClogo()), holder.pic, ImageLoaderUtil.audioTypeOptions);

        } else {
            convertView.setClickable(false);
        }
        return convertView;
    }


    /**
     * The fields are package-private so the generated ViewInjector can assign them directly.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_audio_type)
        TextView name;
        @InjectView(R.id.img_audio_type)
        ImageView pic;
        @InjectView(R.id.check_audio)
        CheckBox check;
        @InjectView(R.id.img_audio_type_can_play)
        ImageView play;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
