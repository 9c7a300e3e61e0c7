/*
 * Hosts an ImageFilterFragment built with an empty path; the fragment reads the real path from
 * this activity's intent.
 */
package com.qualalia.jingqubao.view.imgfilter;

import com.qualalia.jingqubao.view.comm.CommFragmentActivity;

public class ImageFilterActivity extends CommFragmentActivity {

    @Override protected ImageFilterFragment onCreateFragment() {
        return ImageFilterFragment.newInstance("");
    }
}
