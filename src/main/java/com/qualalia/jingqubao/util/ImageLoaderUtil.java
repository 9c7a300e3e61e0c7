/*
 * Sets up and drives the shared Universal Image Loader singleton that puts network and local
 * images into ImageViews. getImageLoader initializes the singleton lazily with the configuration
 * from getImgConfig, and every load helper goes through it, mostly with display options built per
 * call from an error and a loading drawable id, where 0 falls back to the shared default drawable.
 * getImgConfig also fills the public static preset options. Those fields therefore stay null until
 * the first initialization made through this class, and if the singleton was initialized some
 * other way first, they are never filled.
 */
package com.qualalia.jingqubao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

public class ImageLoaderUtil {
    /**
     * Preset options are assigned only in createDefaultDisplayImageOptions, which runs inside
     * getImgConfig, so code reading these fields must first have gone through getImageLoader or
     * getImgConfig with a non-null context.
     */
    public static DisplayImageOptions avatarOptions;
    public static DisplayImageOptions avatar200Options;
    public static DisplayImageOptions avatar170Options;
    public static DisplayImageOptions destinationListOptions;
    public static DisplayImageOptions resortListOptions;
    public static DisplayImageOptions resortDetailTopOptions;
    public static DisplayImageOptions resortDetailSuggestOptions;
    public static DisplayImageOptions resortDetailHotSopOptions;
    public static DisplayImageOptions spotDetailMapOptions;
    
    /**
     * Both of these presets reuse the spot-detail position drawable as their placeholder.
     */
    public static DisplayImageOptions msgOptions;
    public static DisplayImageOptions audioTypeOptions;
    
    public static DisplayImageOptions mapBubbleOptions;
    public static DisplayImageOptions mapSpotOptions;

    /**
     * Uses one drawable for loading, empty URL and failure; passing 0 makes all three the shared
     * default drawable.
     */
    public static void loadImage(Context context, ImageView iv, String url, int resId) {
        loadImage(context, iv, url, resId, resId);
    }

    /**
     * Options are rebuilt on every call, so each view keeps its own placeholders and the view is
     * cleared before loading (see getDisplayImageOptionsBuilder).
     */
    public static void loadImage(Context context, ImageView iv, String url, int errorResId, int defaultResId) {
        DisplayImageOptions options = getImageOptionsPress(errorResId, defaultResId);
        ImageLoader loader = getImageLoader(context);
        if (loader != null) {
            loader.displayImage(url, iv, options);
        }
    }

    /**
     * Passes the caller's options straight through, so presets such as avatarOptions can be used
     * here.
     */
    public static void loadImage(Context context, ImageView iv, String url, DisplayImageOptions options) {
        ImageLoader loader = getImageLoader(context);
        loader.displayImage(url, iv, options);
    }

    /**
     * A null context yields a null config, and the loader then stays uninitialized; a later call
     * with a non-null context still initializes it, because the isInited check runs on every call.
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            ImageLoaderConfiguration config = getImgConfig(context);
            if (config != null) {
                loader.init(config);
            }
        }

        return loader;
    }

    /**
     * The builder is never null here, so this always returns a built options object.
     */
    private static DisplayImageOptions getImageOptionsPress(int errorResId, int defaultResId) {
        DisplayImageOptions options = null;
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(errorResId, defaultResId);
        if (builder != null) {
            options = builder.build();
        }
        return options;
    }

    /**
     * resetViewBeforeLoading clears the view before each load, so a recycled list row never shows
     * its previous image while the new one arrives. RGB_565 uses 2 bytes per pixel and drops
     * alpha, and EXACTLY decodes to the target view size. Example: errorResId 0 with defaultResId
     * R.drawable.x gives the default drawable for empty and failed URLs and x while loading.
     */
    private static DisplayImageOptions.Builder getDisplayImageOptionsBuilder(int errorResId, int defaultResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(getImageResId(defaultResId, getImageDefaultBG())).
                        showImageForEmptyUri(getImageResId(errorResId, getImageErrorBG())).
                        showImageOnFail(getImageResId(errorResId, getImageErrorBG())).
                        bitmapConfig(Bitmap.Config.RGB_565).
                        resetViewBeforeLoading(true).
                        cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                        imageScaleType(ImageScaleType.EXACTLY);
        return builder;
    }

    /**
     * Matches the per-call builder but leaves resetViewBeforeLoading off, so the old bitmap stays
     * visible until the new one is ready. It returns the builder, not built options, so callers
     * can add a displayer or other settings before build().
     */
    public static DisplayImageOptions.Builder createFullImageOptions(int errorResId, int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(getImageResId(defaultResId, getImageDefaultBG())).
                        showImageForEmptyUri(getImageResId(errorResId, getImageErrorBG())).
                        showImageOnFail(getImageResId(errorResId, getImageErrorBG())).
                        bitmapConfig(Bitmap.Config.RGB_565).
                        cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                        imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * Turns off memory and disk caching, so every display decodes the file again, and adds a 50 ms
     * delay before loading starts; the view is still cleared first.
     */
    public static DisplayImageOptions.Builder createLocalImageOptions(int errorResId, int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(getImageResId(defaultResId, getImageDefaultBG())).
                        showImageForEmptyUri(getImageResId(errorResId, getImageErrorBG())).
                        showImageOnFail(getImageResId(errorResId, getImageErrorBG())).
                        bitmapConfig(Bitmap.Config.RGB_565).
                        resetViewBeforeLoading(true).delayBeforeLoading(50).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).
                        imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * Builds the loader configuration and, as a side effect, fills the static preset options;
     * returns null only when the context is null.
     */
    public static ImageLoaderConfiguration getImgConfig(Context context) {
        ImageLoaderConfiguration config = null;
        if (context != null) {
            createDefaultDisplayImageOptions();
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getImageDefaultBG()).
                    showImageForEmptyUri(getImageErrorBG()).
                    showImageOnFail(getImageErrorBG()).
                    bitmapConfig(Bitmap.Config.RGB_565).
                    cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.EXACTLY);

            // One eighth of the heap limit in bytes; for example a 256 MB limit gives 33554432
            // bytes for the LRU memory cache.
            int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            Log.d("imageloader", "memoryCacheSize-->" + memoryCacheSize);
            File cacheDir = new File(Constants.IMG_CACHE_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            LruMemoryCache memoryCache = new LruMemoryCache(memoryCacheSize);
            // The disk cache keeps at most 50 MB and 100 files, dropping the least recently used;
            // if the folder can't be opened, the loader makes its own cache with the same limits.
            DiskCache diskCache = null;
            try {
                diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Three loader threads at priority 3 (MIN_PRIORITY 1 plus 2), so image decoding yields
            // to the UI thread. LIFO serves the newest request first, so while a list scrolls the
            // rows just shown load before those already scrolled away. diskCacheExtraOptions caps
            // bitmaps written to disk at 480 by 320 with no post-processing step. Options without
            // their own placeholders fall back to the default drawable set in the builder above.
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3).
                            threadPriority(Thread.MIN_PRIORITY + 2).
                            diskCache(diskCache).
                            diskCacheFileNameGenerator(new Md5FileNameGenerator()).
                            diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).
                            diskCacheExtraOptions(480, 320, null).
                            memoryCache(memoryCache)
                    .defaultDisplayImageOptions(builder.build())
                    .memoryCacheSize(memoryCacheSize).
                            tasksProcessingOrder(QueueProcessingType.LIFO).
                            writeDebugLogs();
            config = configBuilder.build();
        }
        return config;
    }

    /**
     * Fetches a bitmap with no target view and reports it through the listener; with null options
     * the single-argument loadImage overload runs, which uses the configuration's default display
     * options.
     */
    public static void loadImageListener(ImageLoadingListener listener, String url, DisplayImageOptions options, Context context) {
        ImageLoader loader = getImageLoader(context);
        if (options != null) {
            loader.loadImage(url, options, listener);
        } else {
            loader.loadImage(url, listener);
        }
    }

    /**
     * A 1000-pixel corner radius is at least half of each side for any image up to 2000 px wide
     * and tall, so the corners meet and the bitmap shows round, or oval if the sides differ.
     */
    public static void loadCircleImage(Context context, ImageView iv, String url, int errorResId, int defaultResId) {
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(errorResId, defaultResId);
        if (builder != null) {
            DisplayImageOptions options = builder.displayer(new RoundedBitmapDisplayer(1000)).build();
            loadImage(context, iv, url, options);
        }
    }

    public static void loadImageListener(ImageLoadingListener listener, String url, Context context) {
        loadImageListener(listener, url, null, context);
    }


    public static void loadLocalImage(ImageView imgView,String filePath){
    	DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(0,0); 
    	loadImage(imgView.getContext(), imgView, ImageDownloader.Scheme.FILE.wrap(filePath), builder.build());
    }
    
    /**
     * Returns without loading anything when the view is null or the path is null or empty;
     * otherwise it shows the file in a circle without caching it.
     */
    public static void loadLocalCircleImage(ImageView imgView, String filePath){
    	if(imgView == null || TextUtils.isEmpty(filePath)) return;
    	DisplayImageOptions.Builder builder = createLocalImageOptions(0,0); 
		if (builder != null) {
			builder.displayer(new RoundedBitmapDisplayer(1000));
    	  	ImageLoader loader = getImageLoader(imgView.getContext());
    	  	loader.displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), imgView, builder.build());
		}
    }
    
    
    
    /**
     * Placeholder ids; the three getters all return the same drawable.
     */
    public static int getImageDefaultBG() {
        return R.drawable.default_msg;
    }
    public static int getImageErrorBG() {
        return R.drawable.default_msg;
    }
    public static int getImageEmpty() {
        return R.drawable.default_msg;
    }

    /**
     * Android never assigns 0 as a resource id, so 0 here means "none given". Example: (0, d)
     * returns d, and (r, d) returns r.
     */
    private static int getImageResId(int imgResId, int defaultResId) {
        return imgResId == 0 ? defaultResId : imgResId;
    }

    /**
     * Avatar presets use RoundedBitmapDisplayer(0), a zero corner radius, so their corners stay
     * square. No preset sets resetViewBeforeLoading, and every preset uses the same drawable for
     * loading, empty URL and failure.
     */
    private static void createDefaultDisplayImageOptions() {
        // 生成默认图片配置
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_97)
                .showImageForEmptyUri(R.drawable.default_avatar_97)
                .showImageOnFail(R.drawable.default_avatar_97)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        // Same settings as avatarOptions, with the 170-size avatar placeholder.
        avatar170Options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_170)
                .showImageForEmptyUri(R.drawable.default_avatar_170)
                .showImageOnFail(R.drawable.default_avatar_170)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        
        // Same settings as avatarOptions, with the 200-size avatar placeholder.
        avatar200Options = new DisplayImageOptions.Builder()
			        .showImageOnLoading(R.drawable.default_avatar_200)
			        .showImageForEmptyUri(R.drawable.default_avatar_200)
			        .showImageOnFail(R.drawable.default_avatar_200)
			        .cacheInMemory(true)
			        .bitmapConfig(Bitmap.Config.RGB_565)
			        .cacheOnDisk(true)
			        .considerExifParams(true)
			        .displayer(new RoundedBitmapDisplayer(0))
			        .build();        

        // The list and detail presets from here down differ only in their placeholder drawable.
        destinationListOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_destination).
                showImageForEmptyUri(R.drawable.default_destination).
                showImageOnFail(R.drawable.default_destination).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();

        resortListOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_resort_list).
                showImageForEmptyUri(R.drawable.default_resort_list).
                showImageOnFail(R.drawable.default_resort_list).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();
        resortDetailTopOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_resort_detail_top).
                showImageForEmptyUri(R.drawable.default_resort_detail_top).
                showImageOnFail(R.drawable.default_resort_detail_top).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();
        resortDetailSuggestOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_resort_detail_suggest).
                showImageForEmptyUri(R.drawable.default_resort_detail_suggest).
                showImageOnFail(R.drawable.default_resort_detail_suggest).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();
        resortDetailHotSopOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_resort_detail_hot_spot).
                showImageForEmptyUri(R.drawable.default_resort_detail_hot_spot).
                showImageOnFail(R.drawable.default_resort_detail_hot_spot).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();
        spotDetailMapOptions = new DisplayImageOptions.Builder()
        	.showImageOnLoading(R.drawable.default_spot_detail_position)
        	.showImageForEmptyUri(R.drawable.default_spot_detail_position)
        	.showImageOnFail(R.drawable.default_spot_detail_position)
        	.cacheInMemory(true)
        	.bitmapConfig(Bitmap.Config.ALPHA_8)
        	.cacheOnDisk(true)
        	.considerExifParams(true)
        	.bitmapConfig(Bitmap.Config.ALPHA_8)
                .build();
        
        msgOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_spot_detail_position).
                showImageForEmptyUri(R.drawable.default_spot_detail_position).
                showImageOnFail(R.drawable.default_spot_detail_position).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();
        
        audioTypeOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_spot_detail_position).
                showImageForEmptyUri(R.drawable.default_spot_detail_position).
                showImageOnFail(R.drawable.default_spot_detail_position).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheOnDisk(true).
                considerExifParams(true).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                build();
        
        // Map presets, matched by getMapBubble and getMapSpot in ImageUrlUtil, which request
        // 168x144 and 241x149 images.
        mapBubbleOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_map_bubble)
        .showImageForEmptyUri(R.drawable.default_map_bubble)
        .showImageOnFail(R.drawable.default_map_bubble)
        .cacheInMemory(true)
        .bitmapConfig(Bitmap.Config.ALPHA_8)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.ALPHA_8)
        .build();
        
        mapSpotOptions = new DisplayImageOptions.Builder()
        					.showImageOnLoading(R.drawable.default_map_spot)
        					.showImageForEmptyUri(R.drawable.default_map_spot)
        					.showImageOnFail(R.drawable.default_map_spot)
        					.cacheInMemory(true)
        					.bitmapConfig(Bitmap.Config.ALPHA_8)
        					.cacheOnDisk(true)
        					.considerExifParams(true)
        					.bitmapConfig(Bitmap.Config.ALPHA_8)
        					.build();
    }

}
