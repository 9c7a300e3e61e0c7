/*
 * Lists scenic search results, one row per Scenic with its region name and address. Row taps are
 * forwarded to an optional OnItemClickListener along with that row's Scenic.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.view.base.BaseAdapter;

/**
 * 景区搜索结果：景区名和地址，点击一行把景区交给监听器
 */
public class SearchResortAdaper extends BaseAdapter<Scenic> {

	public interface OnItemClickListener {
		void onItemClick(View v, Scenic entity);
	}

	private OnItemClickListener onItemClickListener;

	public SearchResortAdaper(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_resort, parent, false);
		}
		final Scenic item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_search_resort_name)).setText(item.getScenic_region_name());
		((TextView) convertView.findViewById(R.id.tv_search_resort_address)).setText(item.getAddress());
		// A new listener is set on every bind, so a recycled row reports the Scenic it now shows,
		// not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after rows are bound still applies.
				// With none set, taps do nothing.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, item);
				}
			}
		});
		return convertView;
	}
}
