/*
 * Expandable list adapter for the footprint history. Groups come straight from the FootsprintGroup
 * list and children from each group's getChilds list, both looked up by position on every call,
 * and row views are recycled through convertView. A group header shows the month, plus the year
 * only when the group carries one. Each child row shows the day, the weekday and the place name.
 * Ids are plain positions, declared unstable, and children cannot be selected.
 */
package com.qualalia.jingqubao.view.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.FootsprintChild;
import com.qualalia.jingqubao.model.ui.FootsprintGroup;

import java.util.List;

/**
 * 足迹列表：每月一组（一年的第一个月带年份），组内每天一行：日、星期、去过的地方
 */
public class FootsprintAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<FootsprintGroup> groups;

	public FootsprintAdapter(Activity activity, List<FootsprintGroup> groups) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty child list gives a group that expands to no rows.
		return groups.get(groupPosition).getChilds().size();
	}

	@Override
	public FootsprintGroup getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public FootsprintChild getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever the lists change. Returning false tells the
		// list view not to rely on them across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_footsprint_group, parent, false);
		}
		FootsprintGroup group = getGroup(groupPosition);
		TextView year = (TextView) convertView.findViewById(R.id.tv_footsprint_year);
		TextView month = (TextView) convertView.findViewById(R.id.tv_footsprint_month);
		// 只有一年的第一个月显示年份
		if (group.getYear() != null) {
			// Visibility is set in both branches because a recycled header may come from a group
			// in the other state. Without that, a stale year could stay visible or a needed one
			// could stay hidden.
			year.setText(activity.getString(R.string.footsprint_year, group.getYear()));
			year.setVisibility(View.VISIBLE);
		} else {
			year.setVisibility(View.GONE);
		}
		month.setText(activity.getString(R.string.footsprint_month, group.getMonth()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_footsprint_child, parent, false);
		}
		FootsprintChild child = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_footsprint_day)).setText(activity.getString(R.string.footsprint_day, child.getDay()));
		((TextView) convertView.findViewById(R.id.tv_footsprint_week)).setText(child.getWeek());
		((TextView) convertView.findViewById(R.id.tv_footsprint_name)).setText(child.getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
