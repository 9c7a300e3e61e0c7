/*
 * Binds the six views of the city screen to CityFragment's fields and wires its two click
 * handlers. inject looks up each id through the finder in a fixed order and casts the view to the
 * field type. It throws IllegalStateException at the first view not found, so fields bound before
 * that point stay set. reset clears every field to null.
 */
package com.qualalia.jingqubao.view.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.widget.SideBar;

public class CityFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CityFragment target, Object source) {
		View view = finder.findById(source, R.id.edit_search);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131559014' for field 'searchEditText' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.searchEditText = (EditText) view;
		view = finder.findById(source, R.id.img_search_delete);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131559015' for field 'deleteImageView' and method 'onClickSearchDelete' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.deleteImageView = (ImageView) view;
		// The listener captures target and calls onClickSearchDelete on each tap of the delete
		// icon; it stays on the view after reset.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.onClickSearchDelete();
			}
		});
		view = finder.findById(source, R.id.tv_city_cancel);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131559016' for field 'cancelText' and method 'onClickCancel' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cancelText = (TextView) view;
		// Taps on the cancel text call onClickCancel in the same way.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.onClickCancel();
			}
		});
		view = finder.findById(source, R.id.lv_city);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131558631' for field 'cityListView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cityListView = (ListView) view;
		view = finder.findById(source, R.id.tv_index_dialog);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131558632' for field 'indexTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.indexTextView = (TextView) view;
		// The view found here must be a SideBar, or the cast throws ClassCastException.
		view = finder.findById(source, R.id.siderbar);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131558626' for field 'sideBar' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.sideBar = (SideBar) view;
	}

	/**
	 * Only the fields are cleared; the two click listeners set by inject stay attached to their
	 * views.
	 */
	public static void reset(CityFragment target) {
		target.searchEditText = null;
		target.deleteImageView = null;
		target.cancelText = null;
		target.cityListView = null;
		target.indexTextView = null;
		target.sideBar = null;
	}
}
