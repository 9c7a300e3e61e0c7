/*
 * City list adapter that also acts as a SectionIndexer keyed by each city's first letter, where a
 * section number is simply that letter's char code. getView uses the indexer to show the letter
 * only on the first row of its group. Cities must be sorted by first letter, because a group is
 * found by scanning from the top.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.City;
import com.qualalia.jingqubao.view.base.BaseAdapter;

import java.util.List;

/**
 * 城市列表：按首字母分组，每组第一行显示字母；点击城市名把城市交给监听器
 */
public class CityAdapter extends BaseAdapter<City> implements SectionIndexer {

	public interface OnItemClickListener {
		void onItemClick(TextView view, String city);
	}

	private OnItemClickListener onItemClickListener;

	public CityAdapter(Context context, List<City> cities) {
		super(context);
		setDatas(cities);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city, parent, false);
		}
		TextView letterTextView = (TextView) convertView.findViewById(R.id.tv_city_letter);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_city_name);
		// For example, with letters A, A, B, row 2 has section 'B', whose first position is 2, so
		// it shows B, while row 1 shows nothing. A city with a null or empty letter never shows
		// one, because the scan skips such cities.
		final City city = getItem(position);
		// 每组的第一行显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letterTextView.setText(city.getFirstLetter());
			letterTextView.setVisibility(View.VISIBLE);
		} else {
			letterTextView.setVisibility(View.GONE);
		}
		nameTextView.setText(city.getTitle());
		nameTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick((TextView) v, city.getTitle());
				}
			}
		});
		return convertView;
	}

	/** 首字母为section的第一个城市的位置，没有则为-1 **/
	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan on every call, and getView calls it for every row.
		for (int i = 0; i < getCount(); i++) {
			String letter = getItem(i).getFirstLetter();
			if (letter != null && letter.length() > 0 && letter.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String letter = getItem(position).getFirstLetter();
		return letter == null || letter.length() == 0 ? '#' : letter.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
