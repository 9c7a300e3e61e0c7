/*
 * Fills each row of a recommended spot list with the spot's name and photo, and opens
 * SpotDetailActivity for that spot when the row is tapped. getView recycles row views: a new row
 * is inflated once, its ButterKnife-bound ViewHolder is stored as the view tag, and later passes
 * only read the tag back. Photos load asynchronously through Universal Image Loader with the hot
 * spot display options.
 */
package com.qualalia.jingqubao.view.scenic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.RecommendSpot;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.view.base.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotspotAdaper extends BaseAdapter<RecommendSpot>{

	/**
	 * Stored so the row click listener can start SpotDetailActivity; it is the same context handed
	 * to the base adapter.
	 */
	private Activity activity;
    
    public HotspotAdaper(Activity context){
        super(context);
        activity = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_spot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        final RecommendSpot item = getItem(position);
        holder.name.setText(item.getScenic_spot_name());
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getResortDetailHotSpot(item.getPhoto()) , holder.pic ,
        		ImageLoaderUtil.resortDetailHotSopOptions);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row opens the spot it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.startActivity(SpotDetailActivity.newIntent(activity, item.getScenic_spot_id() ,item.getScenic_spot_name()));
			}
		});
        return convertView;
    }
    
    static class ViewHolder {

        @InjectView(R.id.img_resortdetail_hot_spot)
        ImageView pic;
        @InjectView(R.id.tv_resortdetail_hotspot_name)
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
