// Replacement for LitePal's LitePalApplication (LitePal is not served by any registry): holds the
// application Context that org.litepal.crud.DataSupport opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		initialize(this);
	}

	/**
	 * For an Application that does not extend this class.
	 */
	public static void initialize(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		if (sContext == null) {
			// LitePal throws its own GlobalException here instead.
			throw new IllegalStateException("LitePalApplication is not initialized");
		}
		return sContext;
	}
}
