/*
 * Draws the letters A to Z and # stacked evenly down the view and tracks which one a finger is on.
 * While a finger is down or moving, the letter under it is highlighted, shown in the optional
 * dialog TextView, and reported to the listener, but only when the letter changes. Lifting or
 * cancelling the touch clears the highlight and hides the dialog. Every touch event triggers a
 * redraw.
 */
package com.qualalia.jingqubao.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母条：A到Z和#，按下或滑过一个字母时在提示框里显示它并通知监听器
 */
public class SideBar extends View {

	public interface onLetterTouchedChangeListener {
		void onTouchedLetterChange(String letterTouched);
	}

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private onLetterTouchedChangeListener listener;
	private TextView dialog;
	/** 当前按下的字母，-1为没有 **/
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextViewDialog(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnLetterTouchedChangeListener(onLetterTouchedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each of the 27 letters gets an equal slice of the height. For example, 540 pixels gives
		// 20 per letter and a text size of 14.
		float letterHeight = (float) height / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(letterHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 20% of a slice above the slice's bottom edge. With 20-pixel
			// slices, letter i is drawn at y = 20(i+1) − 4.
			float y = letterHeight * (i + 1) - letterHeight * 0.2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps the touch's y position to a slice. For example, y = 45 on a 540-pixel view gives 45
		// / 540 × 27 = 2.25, index 2, which is "C". A y just above the top truncates to 0, and
		// values further out fail the range check below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Setting choose to -1 on release means pressing the same letter again counts as a
			// change and is reported again.
			choose = -1;
			if (dialog != null) {
				dialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// The listener fires only when the finger moves to a different letter, not on every
			// move event.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (dialog != null) {
					dialog.setText(LETTERS[index]);
					dialog.setVisibility(View.VISIBLE);
				}
				if (listener != null) {
					listener.onTouchedLetterChange(LETTERS[index]);
				}
			}
			break;
		}
		invalidate();
		// Returning true for every action keeps this view receiving the MOVE and UP events of a
		// gesture that started on it.
		return true;
	}
}
