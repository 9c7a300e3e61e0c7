/*
 * Lists the filters a picker offers and builds the GPUImage filter for the chosen type. The
 * FilterType values in the list are the keys that createFilterForType switches on.
 */
package com.qualalia.jingqubao.imgfilter;

import android.content.Context;

import com.qualalia.jingqubao.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/**
 * 图片滤镜：滤镜列表和按类型生成的GPUImage滤镜
 */
public class ImageFilterFactory {

	/**
	 * Declared in the same order as the picker list, with NORMAL first.
	 */
	public enum FilterType {
		NORMAL, SEPIA, GRAYSCALE, INVERT, SKETCH
	}

	/** 滤镜选择栏里的滤镜，第一个是原图 */
	public static List<ImageFilterType> createImageFilterType() {
		List<ImageFilterType> types = new ArrayList<ImageFilterType>();
		// Every entry uses the same drawable as its thumbnail; only the label and the type differ.
		types.add(new ImageFilterType(R.drawable.default_avatar_200, "原图", FilterType.NORMAL));
		types.add(new ImageFilterType(R.drawable.default_avatar_200, "怀旧", FilterType.SEPIA));
		types.add(new ImageFilterType(R.drawable.default_avatar_200, "黑白", FilterType.GRAYSCALE));
		types.add(new ImageFilterType(R.drawable.default_avatar_200, "反色", FilterType.INVERT));
		types.add(new ImageFilterType(R.drawable.default_avatar_200, "素描", FilterType.SKETCH));
		return types;
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
		case SEPIA:
			return new GPUImageSepiaFilter();
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case INVERT:
			return new GPUImageColorInvertFilter();
		case SKETCH:
			return new GPUImageSketchFilter();
		default:
			// NORMAL and any type not listed get the base GPUImageFilter, which leaves the image
			// as it is.
			return new GPUImageFilter();
		}
	}

	/** 当前滤镜的调节 */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}
	}
}
