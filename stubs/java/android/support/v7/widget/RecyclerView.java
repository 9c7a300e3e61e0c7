// Stand-in for the support library's RecyclerView (recyclerview-v7 is served only on support-compat
// 28, whose android.support.v4 classes clash with support-v4 r7): a LinearLayout that makes one
// view holder for each item of the adapter, binds it and lines the item views up as the
// LinearLayoutManager says. Nothing is recycled or scrolled; without a layout manager it shows
// nothing, as the real one does.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        showItems();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        // Only LinearLayoutManager works here; any other manager throws ClassCastException, unlike
        // the real RecyclerView.
        setOrientation(((LinearLayoutManager) layoutManager).orientation);
        addItemViews(adapter);
    }

    private <VH extends ViewHolder> void addItemViews(Adapter<VH> items) {
        int count = items.getItemCount();
        for (int position = 0; position < count; position++) {
            // viewType is always 0; the real RecyclerView passes the adapter's getItemViewType for
            // the position, which this Adapter lacks.
            VH holder = items.onCreateViewHolder(this, 0);
            holder.position = position;
            items.onBindViewHolder(holder, position);
            addView(holder.itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
