/*
 * Copies three views of a list row into a holder. inject asks the finder for each id in turn,
 * casts the view to its field type and stores it. It stops with IllegalStateException at the first
 * id not found, and any field already set keeps its value. reset sets the three fields back to
 * null.
 */
package com.qualalia.jingqubao.view.scenic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class ToursuggestAdaper$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ToursuggestAdaper.ViewHolder target, Object source) {
		View localView = finder.findById(source, R.id.tv_resortdetail_toursuggest_name);
		if (localView == null) {
			throw new IllegalStateException("Required view with id '2131558782' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.content = ((TextView)localView);
		localView = finder.findById(source, R.id.img_resortdetail_toursuggest);
		if (localView == null) {
			throw new IllegalStateException("Required view with id '2131558783' for field 'pic' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.pic = ((ImageView)localView);
		localView = finder.findById(source, R.id.img_resortdetail_praise);
		if (localView == null) {
			throw new IllegalStateException("Required view with id '2131558784' for field 'praise' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.praise = ((TextView)localView);
	}

	/**
	 * After this the holder keeps no view references, so any use of its fields before another
	 * inject gives a NullPointerException.
	 */
	public static void reset(ToursuggestAdaper.ViewHolder target) {
		target.content = null;
		target.pic = null;
		target.praise = null;
	}
}
