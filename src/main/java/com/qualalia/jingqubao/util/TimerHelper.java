/*
 * Runs a countdown in seconds on a TextView: start disables it, each tick shows the remaining
 * seconds followed by a suffix, and onFinish restores the default text, re-enables it and calls
 * the listener if one is set.
 */
package com.qualalia.jingqubao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimerHelper {

	private CountDownTimer countDownTimer;
	private TextView button;

	private OnCountDownFinishListener listener;

	public TimerHelper(final TextView button, final String defaultString,
			final String text, int max, int interval) {

		this.button = button;
		countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
			@Override
			public void onTick(long time) {
				// Adding 15 ms rounds remainders that fall just short of a whole second up, so
				// 59985 ms shows 60.
				button.setText(((time + 15L) / 1000) + text);

				LogUtil.d("CountButtonHelper", "time = " + time + " text = "
						+ (time + 15L) / 1000);

			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(defaultString);

				if (listener != null) {
					LogUtil.d("CountButtonHelper", "===finished===");
					listener.finish();
				}
			}
		};
	}

	public void start() {
		button.setEnabled(false);
		countDownTimer.start();
	}

	public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
		this.listener = listener;
	}

	public interface OnCountDownFinishListener {
		void finish();
	}
}
