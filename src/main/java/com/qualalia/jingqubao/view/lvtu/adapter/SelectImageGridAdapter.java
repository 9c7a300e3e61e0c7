/*
 * Drives the picture grid on the publish page from shared static state in Bimp. update() turns
 * newly picked paths in Bimp.drr into saved files listed in Bimp.uploadDrr. The grid then shows
 * one cell per saved file, plus an add cell while fewer than Config.PUBLISH_IMG_MAX_NUM are saved.
 * New paths must be appended to drr before update runs.
 */
package com.qualalia.jingqubao.view.lvtu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.config.Config;
import com.qualalia.jingqubao.util.Bimp;
import com.qualalia.jingqubao.util.FileUtils;

import java.io.File;

/**
 * 发布页的图片格子：已选的图片，后面一格是添加按钮（选满Config.PUBLISH_IMG_MAX_NUM张后不再显示）
 */
public class SelectImageGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public SelectImageGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 把Bimp.drr里还没压缩的图片压缩到FileUtils.SDPATH，加进Bimp.uploadDrr，再刷新格子
	 */
	public void update() {
		// Bimp.max is both the index of the next unprocessed path and the count already saved. For
		// example, with three paths in drr and max at 1, indexes 1 and 2 are processed.
		while (Bimp.max < Bimp.drr.size()) {
			String path = Bimp.drr.get(Bimp.max);
			Bitmap bm = Bimp.revitionImageSize(path);
			if (bm == null) {
				// 读不出来的图片不要
				Bimp.drr.remove(Bimp.max);
				// max is not advanced, so it now points at the entry that slid into this index,
				// and the next pass reads that entry.
				continue;
			}
			// The time plus the index keeps file names distinct within one pass.
			String name = System.currentTimeMillis() + "_" + Bimp.max + ".jpg";
			Bimp.uploadDrr.add(FileUtils.saveBitmap(bm, new File(FileUtils.SDPATH, name)));
			Bimp.max++;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With N saved pictures below the limit, N+1 cells are shown and the last one is the add
		// button. At the limit, exactly N cells are shown.
		if (Bimp.uploadDrr.size() < Config.PUBLISH_IMG_MAX_NUM) {
			return Bimp.uploadDrr.size() + 1;
		}
		return Bimp.uploadDrr.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		// Position equals the saved count only for the extra add cell.
		if (position == Bimp.uploadDrr.size()) {
			// Cancelling stops a load that was started while this recycled view showed a picture,
			// so it cannot overwrite the add icon.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageResource(R.drawable.icon_add_pressed);
		} else {
			ImageLoader.getInstance().displayImage("file://" + Bimp.uploadDrr.get(position), image);
		}
		return convertView;
	}
}
