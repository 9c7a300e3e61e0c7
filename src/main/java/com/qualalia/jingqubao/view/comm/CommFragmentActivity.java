/*
 * Abstract activity that shows one fragment: onCreate sets a container layout, asks the subclass
 * for the fragment through onCreateFragment and puts it into base_main_container with replace.
 */
package com.qualalia.jingqubao.view.comm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.qualalia.jingqubao.R;

public abstract class CommFragmentActivity extends CommActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.onCreateFragment();
        ft.replace(R.id.base_main_container, fragment);
        // Commits without throwing even if the activity state was already saved.
        ft.commitAllowingStateLoss();
    }

    protected abstract <T extends Fragment> T onCreateFragment();
}
