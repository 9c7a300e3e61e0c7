/*
 * Fills resort list rows with each Scenic's name, an optional distance line and its photo, loaded
 * through Universal Image Loader with the resort list options. Rows are recycled: a new row is
 * inflated once, its ButterKnife-bound ViewHolder is stored as the view tag, and later passes read
 * it back.
 */
package com.qualalia.jingqubao.view.scenic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.base.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ResortListAdaper extends BaseAdapter<Scenic>{

    /**
     * The constructor casts its Context to Activity, so any other Context throws
     * ClassCastException at construction.
     */
    private Activity context ;
    public ResortListAdaper(Context context) {
        super(context);
        this.context = (Activity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_resort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        Scenic item = getItem(position);
        // A null distance leaves an empty string, which still clears text left on a recycled row;
        // otherwise the text is distance_you, then the number formatted by
        // StringUtil.getDoubleNoDot, then km.
        String distanceStr = "" ;
        if(item.getDistanceToLoc() != null){
        	distanceStr = context.getString(R.string.distance_you)
        			+StringUtil.getDoubleNoDot(item.getDistanceToLoc()) + context.getString(R.string.km);
        }
        holder.title.setText(item.getScenic_region_name());
        holder.distance.setText(distanceStr);
        
        // Called on every bind, so a recycled image view is pointed at the current item's photo.
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getResortList(item.getPhoto()), holder.pic ,
        		ImageLoaderUtil.resortListOptions);
        return convertView;
    }
    
    static class ViewHolder {

        @InjectView(R.id.img_resort)
        ImageView pic ;
        @InjectView(R.id.tv_resort_name)
        TextView title ;
        @InjectView(R.id.tv_resort_distance)
        TextView distance ;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
