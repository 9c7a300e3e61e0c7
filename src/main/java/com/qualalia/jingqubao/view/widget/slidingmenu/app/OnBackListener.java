/*
 * A callback asked when the back key is pressed and no menu is open. Returning true stops the
 * activity from handling the key further.
 */
package com.qualalia.jingqubao.view.widget.slidingmenu.app;

/**
 * 返回键监听：返回true表示已处理，Activity不再关闭
 */
public interface OnBackListener {
    boolean onBack();
}
