/*
 * Shows the about screen: getContentViewResId names its layout. Once the activity is created, it
 * sets the navigation bar title and writes the application name, followed by " V" and the package
 * info's version_name, into the version field.
 */
package com.qualalia.jingqubao.view.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.qualalia.jingqubao.App;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.base.BaseFragment;

public class AboutUsFragment extends BaseFragment {
	@InjectView(R.id.tv_app_version) TextView appVersionTextView;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_about_us;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.about_us);
		appVersionTextView.setText(App.getApplicationName(getActivity())
						+ " V" + App.getPackageInfo(getActivity(), "version_name"));
	}

}
