/*
 * Applies default settings to the update agent, starts an update check for the given activity, and
 * registers a dialog listener that acts on two button status codes.
 */
package com.qualalia.jingqubao.umeng;

import android.app.Activity;
import android.widget.Toast;

import com.qualalia.jingqubao.R;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

public class Update {
	public static void update(final Activity context) {
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(context);
		UmengUpdateAgent
				.setDialogListener(new UmengDialogButtonListener() {

					@Override
					public void onClick(int status) {
						switch (status) {
						case 5:
							Toast.makeText(
									context,
									context.getString(R.string.waitting_update),
									Toast.LENGTH_SHORT).show();
							break;
						case 6:
							// Closes the calling activity after the tip
							Toast.makeText(context,
									context.getString(R.string.focus_uodata_tips),
									Toast.LENGTH_SHORT).show();
							context.finish();
							break;
						// Any status other than 5 or 6 is ignored.
						default:
							break;
						}
					}
				});
	}
}
