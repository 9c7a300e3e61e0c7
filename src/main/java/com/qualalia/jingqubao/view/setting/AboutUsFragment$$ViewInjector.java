/*
 * Looks up the version text view through the finder and stores it on the fragment, throwing
 * IllegalStateException if it is not found. reset sets the field back to null.
 */
package com.qualalia.jingqubao.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.R;

public class AboutUsFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final AboutUsFragment target, Object source) {
		View view = finder.findById(source, R.id.tv_app_version);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131558625' for field 'appVersionTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.appVersionTextView = (TextView) view;
	}

	public static void reset(AboutUsFragment target) {
		target.appVersionTextView = null;
	}
}
