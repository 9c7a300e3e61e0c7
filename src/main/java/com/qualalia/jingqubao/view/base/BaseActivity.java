package com.qualalia.jingqubao.view.base;

import android.support.v4.app.FragmentActivity;

/**
 * 普通页面的Activity基类
 */
public class BaseActivity extends FragmentActivity {
}
