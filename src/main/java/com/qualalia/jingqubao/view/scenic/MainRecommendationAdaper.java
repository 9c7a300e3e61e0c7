/*
 * Shows each Destination as one row with its title. It relies on the view.base BaseAdapter for the
 * item list, getItem and the mInflater field.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.view.base.BaseAdapter;

/**
 * 推荐目的地列表，每行一个目的地名称
 */
public class MainRecommendationAdaper extends BaseAdapter<Destination> {

	public MainRecommendationAdaper(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is kept and only its text is replaced.
			convertView = mInflater.inflate(R.layout.item_destination, parent, false);
		}
		TextView titleTextView = (TextView) convertView.findViewById(R.id.tv_destination_name);
		titleTextView.setText(getItem(position).getTitle());
		return convertView;
	}
}
