/*
 * Pages through the image URLs passed in the "imageUrls" extra, opening at the "position" extra.
 * Each page is an ImageView loaded through imageLoader, and tapping any page finishes the
 * activity.
 */
package com.qualalia.jingqubao.view.lvtu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.lvtu.view.HandleExceptionViewPage;

/**
 * 旅途图片浏览：左右翻看动态的全部图片，从点的那张开始，点图片关闭
 */
public class ImagePagerActivity extends LvTuBaseActivity {
	private HandleExceptionViewPage pager;
	private String[] imageUrls;

	@Override
	public void initView() {
		// initData uses pager, so it must run after this.
		pager = (HandleExceptionViewPage) findViewById(R.id.image_pager);
	}

	@Override
	public void initData() {
		// A missing extra leaves imageUrls null, which getCount turns into zero pages.
		imageUrls = getIntent().getStringArrayExtra("imageUrls");
		pager.setAdapter(new ImagePagerAdapter());
		// Defaults to the first page; ViewPager clamps an index past the end.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	@Override
	public void setListener() {
	}

	@Override
	public void click(View v) {
		finish();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_image_pager;
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.item_image_pager, container, false);
			imageLoader.displayImage(imageUrls[position], image, options);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Routes every tap to click, which closes the viewer.
					click(v);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added; isViewFromObject matches pages by
			// identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
