/*
 * Feeds a RecyclerView with one row per ImageFilterType and shows only the filter's name in each
 * row. Taps go to a single optional listener. Rows are inflated from fragment_img_filter_item.
 * Each holder sets its click handler once, when it is created, and looks up the tapped type by its
 * current layout position in the shared list. The list therefore has to match what the
 * RecyclerView was last told about.
 */
package com.qualalia.jingqubao.view.imgfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.imgfilter.ImageFilterType;
import com.qualalia.jingqubao.util.ViewUtils;

import java.util.List;

public class ImageFilterAdapter extends RecyclerView.Adapter<ImageFilterAdapter.FilterViewHolder> {

  private Context mContext;

  /**
   * Held by reference, so the adapter sees later changes to the caller's list; a null list shows
   * zero rows.
   */
  private List<ImageFilterType> mFilterTypes;

  private OnItemClickListener mListener;

  ImageFilterAdapter(Context context, List<ImageFilterType> dataSet) {
    mContext = context;
    this.mFilterTypes = dataSet;
  }

  @Override public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = View.inflate(mContext, R.layout.fragment_img_filter_item, null);
    return new FilterViewHolder(view);
  }

  @Override public void onBindViewHolder(FilterViewHolder filterViewHolder, int position) {
    filterViewHolder.onBindData(mFilterTypes.get(position));
  }

  @Override public int getItemCount() {
    return mFilterTypes == null ? 0 : mFilterTypes.size();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(ImageFilterType filterType);
  }

  public class FilterViewHolder extends RecyclerView.ViewHolder {
    ImageView img_filter_view;
    TextView  img_filter_name;

    public FilterViewHolder(View itemView) {
      super(itemView);
      img_filter_view = (ImageView) ViewUtils.findView(itemView, R.id.img_filter_view);
      img_filter_name = (TextView) ViewUtils.findView(itemView, R.id.img_filter_name);
      // A listener set after holders are created still takes effect, because mListener is read at
      // tap time, not at creation.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mListener != null) {
            // getLayoutPosition gives the row's current place, so the type is read when the row is
            // tapped rather than captured when it is bound.
            mListener.onItemClick(mFilterTypes.get(getLayoutPosition()));
          }
        }
      });
    }

    public void onBindData(ImageFilterType filterType) {
      img_filter_name.setText(filterType.filterName);
    }
  }
}
