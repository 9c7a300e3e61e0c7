package com.qualalia.jingqubao.view.lvtu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.util.Bimp;
import com.qualalia.jingqubao.view.lvtu.view.HandleExceptionViewPage;

/**
 * 发布前预览选中的图片：从第ID张开始翻看，可以删掉当前这张
 */
public class PhotoActivity extends LvTuBaseActivity {
	private HandleExceptionViewPage pager;
	private PhotoPagerAdapter adapter;

	@Override
	public void initView() {
		pager = (HandleExceptionViewPage) findViewById(R.id.photo_pager);
	}

	@Override
	public void initData() {
		adapter = new PhotoPagerAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
	}

	@Override
	public void setListener() {
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.photo_back:
			finish();
			break;
		case R.id.photo_delete:
			// drr的前max张和uploadDrr一一对应，同时删掉
			int index = pager.getCurrentItem();
			Bimp.drr.remove(index);
			Bimp.uploadDrr.remove(index);
			Bimp.max--;
			// Deleting the last photo leaves nothing to page through, so the screen closes.
			if (Bimp.uploadDrr.isEmpty()) {
				finish();
			} else {
				// Together with POSITION_NONE this rebuilds every page. For example, deleting page
				// 1 of 3 leaves two pages, and the old page 2 now shows at index 1.
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_photo;
	}

	private class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Read live, so the count drops as soon as a photo is removed.
			return Bimp.uploadDrr.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.item_image_pager, container, false);
			imageLoader.displayImage("file://" + Bimp.uploadDrr.get(position), image, options);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 删图后所有页重建
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
