/*
 * Loads every image in the media store, groups them by bucket name and shows the buckets in a
 * list; tapping one swaps to a grid of its images, where taps toggle selection. Selections live on
 * the ImageItem objects across all buckets and are capped so that Bimp.drr plus the selection
 * stays within Config.PUBLISH_IMG_MAX_NUM. The finish button appends every selected path to
 * Bimp.drr and closes. Back returns from a grid to the list, or closes from the list.
 */
package com.qualalia.jingqubao.view.lvtu;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.config.Config;
import com.qualalia.jingqubao.util.Bimp;
import com.qualalia.jingqubao.view.lvtu.model.ImageBucket;
import com.qualalia.jingqubao.view.lvtu.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从手机相册选图：先列出媒体库的相册，点开一个相册勾选图片，完成后把路径加进Bimp.drr
 */
public class TestPicActivity extends LvTuBaseActivity {
	private ListView bucketList;
	private GridView imageGrid;
	/**
	 * Filled once in initData; the adapters and selectedCount read it directly.
	 */
	private List<ImageBucket> buckets;
	/** 正在看的相册 */
	private ImageBucket bucket;
	/**
	 * Shared grid adapter whose content follows bucket, so showBucket only needs to notify it.
	 */
	private ImageGridAdapter imageAdapter;

	@Override
	public void initView() {
		((TextView) findViewById(R.id.nav_title)).setText(R.string.check_picture);
		bucketList = (ListView) findViewById(R.id.pic_bucket_list);
		imageGrid = (GridView) findViewById(R.id.pic_image_grid);
	}

	@Override
	public void initData() {
		buckets = loadBuckets();
		bucketList.setAdapter(new BucketAdapter());
		imageAdapter = new ImageGridAdapter();
		imageGrid.setAdapter(imageAdapter);
	}

	/** 媒体库里的图片，按所在相册分组，新的在前 */
	private List<ImageBucket> loadBuckets() {
		// LinkedHashMap keeps buckets in first-seen order, and the rows are sorted newest first,
		// so the bucket holding the newest image comes first. For example, rows A in Camera, B in
		// Screenshots and C in Camera give Camera (A, C) then Screenshots (B).
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor yields an empty bucket list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				String name = cursor.getString(2);
				// Buckets are keyed by display name only, so two folders with the same name share
				// one bucket.
				ImageBucket bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(name, bucket);
				}
				bucket.imageList.add(item);
				// count always equals the size of imageList, and a bucket only exists once an
				// image has been added to it, so imageList is never empty.
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(map.values());
	}

	@Override
	public void setListener() {
		bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBucket(buckets.get(position));
			}
		});
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = bucket.imageList.get(position);
				// Only new selections are limited; deselecting always works. For example, with a
				// limit of 9, 3 paths already in drr and 6 selected, 3 + 6 >= 9 refuses a seventh.
				if (!item.isSelected && Bimp.drr.size() + selectedCount() >= Config.PUBLISH_IMG_MAX_NUM) {
					Toast.makeText(mContext, getString(R.string.lvtu_pic_max, Config.PUBLISH_IMG_MAX_NUM),
							Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSelected = !item.isSelected;
				imageAdapter.notifyDataSetChanged();
			}
		});
	}

	/** 打开一个相册（null回到相册列表） */
	private void showBucket(ImageBucket bucket) {
		this.bucket = bucket;
		// Exactly one of the list and the grid is visible at a time.
		bucketList.setVisibility(bucket == null ? View.VISIBLE : View.GONE);
		imageGrid.setVisibility(bucket == null ? View.GONE : View.VISIBLE);
		imageAdapter.notifyDataSetChanged();
	}

	private int selectedCount() {
		int count = 0;
		// Counts over all buckets, so selections made in other buckets still count toward the
		// limit.
		for (ImageBucket b : buckets) {
			for (ImageItem item : b.imageList) {
				if (item.isSelected) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			// Going back from a grid keeps the selections, which stay on the ImageItem objects.
			if (bucket != null) {
				showBucket(null);
			} else {
				finish();
			}
			break;
		case R.id.pic_finish:
			// Paths are added in bucket order, then in each bucket's date order, not in the order
			// the user tapped them.
			for (ImageBucket b : buckets) {
				for (ImageItem item : b.imageList) {
					if (item.isSelected) {
						Bimp.drr.add(item.imagePath);
					}
				}
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_test_pic;
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
			}
			ImageBucket b = buckets.get(position);
			((TextView) convertView.findViewById(R.id.bucket_name)).setText(b.bucketName + "（" + b.count + "）");
			// imageList.get(0) is the bucket's newest image, used as its cover.
			imageLoader.displayImage("file://" + b.imageList.get(0).imagePath,
					(ImageView) convertView.findViewById(R.id.bucket_image), options);
			return convertView;
		}
	}

	private class ImageGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// With no bucket open the grid is empty.
			return bucket == null ? 0 : bucket.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucket.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
			}
			ImageItem item = bucket.imageList.get(position);
			imageLoader.displayImage("file://" + item.imagePath,
					(ImageView) convertView.findViewById(R.id.image_grid_image), options);
			// The mark is reset on every bind, so a recycled cell never keeps an old selection.
			convertView.findViewById(R.id.image_grid_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
