/*
 * Fills the image grid of a feed entry. Each cell is the inflated layout itself, cast to
 * ImageView, and the ImageLoader loads the item's url into it using the
 * ImageLoaderUtil.resortDetailHotSopOptions display options.
 */
package com.qualalia.jingqubao.view.lvtu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.view.lvtu.model.ImageListBean;

import java.util.List;

/**
 * 旅途动态里的九宫格图片
 */
public class LvTuGvImageAdapter extends LvTuBaseAdapter<ImageListBean> {

    public LvTuGvImageAdapter(Context context, ImageLoader imageLoader, List<ImageListBean> beanList) {
        super(context, imageLoader, beanList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lvtu_gv_image, parent, false);
        }
        // This runs for recycled cells too, so a reused cell always gets the url for its current
        // position.
        imageLoader.displayImage(beanList.get(position).getUrl(), (ImageView) convertView, ImageLoaderUtil.resortDetailHotSopOptions);
        return convertView;
    }
}
