/*
 * Adds a WebView that draws a thin horizontal progress bar across its top while a page loads. The
 * bar is a child view placed inside the WebView. A WebChromeClient set in the constructor updates
 * the bar's progress and hides the bar when loading reaches 100.
 */
package com.qualalia.jingqubao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView：页面加载时显示进度，加载完成后隐藏
 */
public class ProgressWebView extends WebView {

	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar spans the full width and is 6 pixels high, not dp, so it looks thinner on denser
		// screens.
		progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
		progressbar.setMax(100);
		addView(progressbar);
		// Calling setWebChromeClient again from outside replaces this client, and the progress bar
		// then stops updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 means the load has finished, so the bar is removed from the layout.
				if (newProgress == 100) {
					progressbar.setVisibility(GONE);
				} else {
					// A later page load brings back a bar that an earlier load had hidden.
					if (progressbar.getVisibility() == GONE) {
						progressbar.setVisibility(VISIBLE);
					}
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
