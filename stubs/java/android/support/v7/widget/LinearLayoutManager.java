// Stand-in for the support library's LinearLayoutManager (see the stand-in RecyclerView): the
// direction the items are lined up in, vertical unless set.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    int orientation = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Other values pass here; the real one throws IllegalArgumentException.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
