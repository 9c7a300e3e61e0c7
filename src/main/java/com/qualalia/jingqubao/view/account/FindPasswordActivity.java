/*
 * Opens a screen that hosts a single fragment, supplied to BaseFragmentActivity through
 * onCreateFragment. newIntent adds the caller's mode to the intent flags.
 */
package com.qualalia.jingqubao.view.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;

public class FindPasswordActivity extends BaseFragmentActivity {
    public final static int FIND_PASSWORD = 1;
    public final static int REGIST = 2;

    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        // addFlags merges the mode with any existing flags.
        intent.addFlags(flag);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        // A RegistFragment is returned for every mode.
        return new RegistFragment();
    }

}
