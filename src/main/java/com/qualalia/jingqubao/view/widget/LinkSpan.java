/*
 * Renders a clickable span in system-message text and opens a screen when it is tapped. The span's
 * type is compared with SystemMessageType values: a link opens the web view with the stored
 * address, a scenic type opens that resort's detail screen, and feedback opens the feedback form.
 * The color string is parsed on every draw, and the stored context starts each activity.
 */
package com.qualalia.jingqubao.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qualalia.jingqubao.model.ui.SystemMessageType;
import com.qualalia.jingqubao.view.WebviewActivity;
import com.qualalia.jingqubao.view.scenic.ResortDetailActivity;
import com.qualalia.jingqubao.view.setting.FeedBackActivity;

/**
 * 系统消息中的链接文字：按消息的跳转类型打开外链、指定景区或意见反馈
 */
public class LinkSpan extends ClickableSpan {

	/**
	 * Parsed with Color.parseColor on every draw, so it must be a "#RRGGBB" or "#AARRGGBB" string
	 * or a color name that Color knows; any other value throws IllegalArgumentException.
	 */
	private String color;
	private int type;
	/**
	 * Holds a web address for LINK and a resort id for SCENIC; FEEDBACK does not read it.
	 */
	private String link;
	private Context context;

	/**
	 * @param color 文字颜色，如"#ff1e88e5"
	 * @param type SystemMessageType的值
	 * @param link 外链地址或景区id
	 */
	public LinkSpan(String text, String color, int type, String link, Context context) {
		this.color = color;
		this.type = type;
		this.link = link;
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// The color is set after the superclass has applied its own link color, so it replaces
		// that color.
		ds.setColor(Color.parseColor(color));
	}

	@Override
	public void onClick(View widget) {
		// A type that matches none of the three values makes a click do nothing.
		if (type == SystemMessageType.LINK.getValue()) {
			// The context is cast to Activity here, so a span built with any other kind of context
			// throws ClassCastException when its link is tapped.
			context.startActivity(WebviewActivity.newIntent((Activity) context, WebviewActivity.FLAG_MESSAGE, link));
		} else if (type == SystemMessageType.SCENIC.getValue()) {
			context.startActivity(ResortDetailActivity.newIntent(context, link, null));
		} else if (type == SystemMessageType.FEEDBACK.getValue()) {
			context.startActivity(FeedBackActivity.newIntent(context));
		}
	}
}
