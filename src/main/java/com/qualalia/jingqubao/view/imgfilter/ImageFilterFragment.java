/*
 * Shows an image in a GPUImageView, lets the user apply a filter picked from a row of filter
 * names, and saves the filtered result as a JPEG whose path goes back to the calling activity.
 * onCreate reads the image path from the host activity's intent, and onContentViewCreated loads
 * that image over a placeholder avatar. Tapping a filter row calls switchFilterTo. Tapping save
 * shows a loading view; onPictureSaved then hides it, turns the saved Uri into a file path and
 * finishes the activity with result code 123.
 */
package com.qualalia.jingqubao.view.imgfilter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.imgfilter.ImageFilterFactory;
import com.qualalia.jingqubao.imgfilter.ImageFilterType;
import com.qualalia.jingqubao.util.FileUtils;
import com.qualalia.jingqubao.util.ViewUtils;
import com.qualalia.jingqubao.view.comm.CommContentFragment;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageFilterFragment extends CommContentFragment
    implements GPUImageView.OnPictureSavedListener, View.OnClickListener {
  /**
   * Key for the image path on the host intent; newInstance also puts it into the fragment
   * arguments, which onCreate does not read.
   */
  public static final  String FILE_PATH           = "file_path";
  private static final int    REQUEST_PICK_IMAGE  = 100;

  private GPUImageView mGPUImageView;

  /**
   * Rebuilt every time mFilter is replaced, so it always wraps the filter currently shown.
   */
  private ImageFilterFactory.FilterAdjuster mFilterAdjuster;
  private GPUImageFilter mFilter;

  private String mImagePath;

  private RecyclerView    img_filter_comp;
  private ImageFilterAdapter mAdapter;
  private TextView img_act_optimize;
  private TextView img_act_save;

  @Override protected int onContentLayout() {
    return R.layout.fragment_image_filter;
  }

  @Override protected void onContentViewCreated(View rootView) {
    mGPUImageView = (GPUImageView) ViewUtils.findView(rootView, R.id.gpuimage);
    // A placeholder bitmap is set first; handleImage at the end of this method replaces it with
    // the image at mImagePath.
    mGPUImageView.setImage(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.default_avatar_200));
    img_filter_comp = (RecyclerView) ViewUtils.findView(rootView,R.id.img_filter_comp);
    img_act_save = (TextView) ViewUtils.findView(rootView, R.id.img_act_save);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    img_filter_comp.setLayoutManager(layoutManager);
    mAdapter = new ImageFilterAdapter(mContext,ImageFilterFactory.createImageFilterType());
    img_filter_comp.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(onItemClickListener);
    img_act_save.setOnClickListener(this);
    // Relies on onCreate having set mImagePath, since new File throws on a null path.
    handleImage(Uri.fromFile(new File(mImagePath)));
  }

  ImageFilterAdapter.OnItemClickListener onItemClickListener = new ImageFilterAdapter.OnItemClickListener() {
    @Override public void onItemClick(ImageFilterType filterType) {
      switchFilterTo(filterType);
    }
  };

  public static ImageFilterFragment newInstance(String imgPath) {
    ImageFilterFragment fragment = new ImageFilterFragment();
    Bundle bundle = new Bundle();
    bundle.putString(FILE_PATH,imgPath);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read from the host activity's intent, not from the fragment arguments.
    mImagePath = getActivity().getIntent().getStringExtra(FILE_PATH);
  }

  private void switchFilterTo(final ImageFilterType type) {
    GPUImageFilter filter = ImageFilterFactory.createFilterForType(mContext,type.filterType);
    // The filter changes only when none is set yet or the new one has a different class. If the
    // current filter is type A and row A is tapped again, the classes match and only requestRender
    // runs. A null from the factory is installed only while mFilter is still null.
    if (mFilter == null
        || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
      mFilter = filter;
      mGPUImageView.setFilter(mFilter);
      mFilterAdjuster = new ImageFilterFactory.FilterAdjuster(mFilter);
    }
    mGPUImageView.requestRender();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  private void startPickImage() {
    Intent photoPickerIntent = new Intent(
        Intent.ACTION_PICK);
    photoPickerIntent.setType("image/*");
    startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_PICK_IMAGE:
        if (resultCode == Activity.RESULT_OK) {
          // The picked image's Uri replaces the image shown; a cancelled pick leaves it unchanged.
          handleImage(data.getData());
        }
        break;
      default:
       super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void saveImage() {

    showLoadingView("保存图片中……");
    // A millisecond timestamp gives each save its own file name.
    String fileName = System.currentTimeMillis() + ".jpg";
    // Saving runs asynchronously and reports back through onPictureSaved, which hides the loading
    // view shown above.
    mGPUImageView.saveToPictures(Constants.IMG_CACHE_DIR, fileName, this);
  }

  private void handleImage(final Uri selectedImage) {
    mGPUImageView.setImage(selectedImage);
  }

  @Override public void onPictureSaved(final Uri uri) {
    hideLoadingView();
    // The screen was left while the picture was being saved: there is no one to hand it to.
    if (getActivity() == null) {
      return;
    }
    // Converts the saved content Uri into a plain file path for the caller.
    String filePath = FileUtils.GET_SIMPLE_FILE_PATH(uri,getActivity().getContentResolver());
    Intent intent = new Intent();
    intent.putExtra("filepath",filePath);
    // The caller gets result code 123, with the path under the key filepath.
    getActivity().setResult(123,intent);
    getActivity().finish();
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.img_act_save:
        saveImage();
        break;
    }
  }
}
