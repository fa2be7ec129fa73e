/*
 * Loads images into ImageViews through the Universal Image Loader singleton, showing a placeholder
 * for empty or "default" URLs and on failure, and toggling an optional progress view. The
 * constructor initialises the shared loader, builds two option sets and clears its memory cache.
 * Every loading overload funnels into displayImage with either disk-and-memory or memory-only
 * caching. findImageInMemoryCache reads back from that same shared cache.
 */
package com.cydeno.washbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageDownloaderUtility {
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsWithoutDiskCaching;
    private Context mContext;

    public ImageDownloaderUtility(Context context) {
        mContext = context;

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext).build();
        // ImageLoader.getInstance() returns one process-wide loader, so its caches are shared with
        // every other user of it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);

        options = ImageDownloaderUtility.getDefaultOptions();
        optionsWithoutDiskCaching = ImageDownloaderUtility.getDefaultOptionsWithoutDiskCaching();
        // Because the loader is shared, constructing any instance empties the in-memory bitmap
        // cache for all callers.
        this.imageLoader.clearMemoryCache();
    }

    public static DisplayImageOptions getDefaultOptions() {
        // EXACTLY scales the decoded image down to the target view size, and RGB_565 stores 2
        // bytes per pixel without alpha, half of ARGB_8888.
        return new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static DisplayImageOptions getDefaultOptionsWithoutDiskCaching() {
        // Same as the default options except nothing is written to disk, so these images are
        // fetched again once they leave memory.
        return new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void downloadFILEImage(String imageUrl, ImageView imageHolder) {
        this.downloadImageWithCaching("file://" + imageUrl, imageHolder);
    }

    public void downloadFILEImage(String imageUrl, ImageView imageHolder, int defaultImage) {
        this.downloadImageWithCaching("file://" + imageUrl, imageHolder, defaultImage);
    }

    public void downloadImageWithoutDiskCaching(String imageUrl, ImageSize imageSize, final ImageView imageHolder, final int defaultImage) {
        // imageUrl must be non-null because equalsIgnoreCase is called on it. "default" in any
        // letter case, or an empty string, shows defaultImage directly; -1 means no placeholder,
        // so the view is left unchanged.
        if (imageUrl.equalsIgnoreCase("default") || imageUrl.length() == 0) {
            if (defaultImage != -1 && imageHolder != null) {
                imageHolder.setImageResource(defaultImage);
            }
        } else {
            this.imageLoader.displayImage(imageUrl, imageHolder, this.optionsWithoutDiskCaching, new SimpleImageLoadingListener() {
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (view != null) {
                        ((ImageView) view).setImageBitmap(loadedImage);
                    }
                }

                // On failure the placeholder replaces the current image unless defaultImage is -1.
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (defaultImage != -1 && view != null) {
                        ((ImageView) view).setImageResource(defaultImage);
                    }
                }
            });
        }
    }

    public void downloadImageWithCaching(final String imageUrl, ImageView imageHolder) {
        // The three shorter overloads pass -1 for no placeholder and null for no progress view.
        this.downloadImageWithCaching(imageUrl, imageHolder, -1, null);
    }

    public void downloadImageWithCaching(final String imageUrl, ImageView imageHolder, View progressView) {
        this.downloadImageWithCaching(imageUrl, imageHolder, -1, progressView);
    }

    public void downloadImageWithCaching(final String imageUrl, ImageView imageHolder, final int defaultImage) {
        this.downloadImageWithCaching(imageUrl, imageHolder, defaultImage, null);
    }

    public void downloadImageWithCaching(final String imageUrl, ImageView imageHolder, final int defaultImage, final View progressView) {
        if (imageUrl.equalsIgnoreCase("default") || imageUrl.length() == 0) {
            if (defaultImage != -1 && imageHolder != null) {
                imageHolder.setImageResource(defaultImage);
            }

        } else {
            // The progress view is shown when loading starts and hidden on both completion and
            // failure; with a null progressView each of these steps is skipped.
            this.imageLoader.displayImage(imageUrl, imageHolder, this.options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (view != null) {
                        ((ImageView) view).setImageBitmap(loadedImage);
                    }

                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (defaultImage != -1 && view != null) {
                        ((ImageView) view).setImageResource(defaultImage);
                    }

                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public Bitmap findImageInMemoryCache(String imageUrl) {
        // The memory cache can hold several sized bitmaps for one URI. The first one found is
        // returned, or null when none is cached, without touching disk or network.
        List<Bitmap> bitmapList = new ArrayList(MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl, imageLoader.getMemoryCache()));
        if (bitmapList.size() > 0) {
            return bitmapList.get(0);
        }

        return null;
    }


}
