/*
 * Builds Universal Image Loader URIs from drawable, file or network paths and hands them to the
 * shared ImageLoader singleton, which shows the image in the given ImageView using the caller's
 * DisplayImageOptions. Drawable and file paths get the library's scheme prefix. Network paths are
 * either appended to Constants.PHOTOADD or passed through as complete URIs. The two network
 * loaders attach a listener that shows the optional ProgressBar when loading starts and hides it
 * when loading fails or completes.
 */
package com.soldenix.gaudetenet.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldenix.gaudetenet.callback.AnimateFirstDisplayListener;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片操作的工具类
 *
 */
public class ImageUtils {

	public static void loadImageLoaderRes(DisplayImageOptions mOption,ImageView imageview,String path){
		String imageUrl =ImageDownloader.Scheme.DRAWABLE
				.wrap(path);
		// The test is applied to the wrapped string, which already carries the drawable prefix,
		// not to the raw path; the library reads the text after that prefix as a drawable resource
		// id.
		if(!Utils.isEmpty(imageUrl)){
			ImageLoader.getInstance().displayImage(imageUrl, imageview, mOption);			
		}
	}

	/**
	 *
	 * @param mOption
	 * @param imageview
	 * @param path 文件绝对路径
	 */
	public static void loadImageLoaderLocation(DisplayImageOptions mOption,final ImageView imageview,String path){
			String imageUrl =ImageDownloader.Scheme.FILE.wrap(path);
			ImageLoader.getInstance().displayImage(imageUrl, imageview, mOption);
	}

	public static void loadImageLocation(DisplayImageOptions mOption,final ImageView imageview,String path){
		String imageUrl =ImageDownloader.Scheme.FILE.wrap(path);
		// Same URI as loadImageLoaderLocation, but the AnimateFirstDisplayListener singleton
		// receives this load's callbacks instead of none.
		ImageLoader.getInstance().displayImage(imageUrl, imageview, mOption,AnimateFirstDisplayListener.getInstance());
	}

	/**
	 * 显示网络图片
	 *
	 * @param path
	 * @param imageview
	 * @param comview
	 */
	public static void loadImage(final DisplayImageOptions mOption,
								 final ImageView imageview, final String path, final ProgressBar comview) {
			// When Utils.isEmpty reports the path empty, no request is made and the progress bar
			// is not touched.
			if (!Utils.isEmpty(path)) {
				// The path is joined directly onto Constants.PHOTOADD, so any separator between
				// them must come from one of the two strings.
				ImageLoader.getInstance().displayImage(Constants.PHOTOADD + path,
						imageview, mOption, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								// comview is optional; passing null loads the image without any
								// progress indicator.
								if (comview != null) {
									comview.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								switch (failReason.getType()) {
								case IO_ERROR:
									break;
								case DECODING_ERROR:
									break;
								case NETWORK_DENIED:
									break;
								case OUT_OF_MEMORY:
									break;
								case UNKNOWN:
									break;
								}
								// Whatever the failure type, the progress bar is hidden once
								// loading fails.
								if (comview != null)
									comview.setVisibility(View.GONE);

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								if (comview != null)
									comview.setVisibility(View.GONE);
							}

							// A cancelled load leaves the progress bar in whatever state
							// onLoadingStarted left it.
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			}
	}

	/**
	 * Same listener behaviour as loadImage, but the path is used as the complete URI, with no
	 * Constants.PHOTOADD prefix.
	 */
	public static void loadIconImage(final DisplayImageOptions mOption, final ImageView imageview, final String path, final ProgressBar comview) {
		if (!Utils.isEmpty(path)) {
			ImageLoader.getInstance().displayImage(
					path, imageview,
					mOption, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							if (comview != null)
								comview.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {
							switch (failReason.getType()) {
								case IO_ERROR:
									break;
								case DECODING_ERROR:
									break;
								case NETWORK_DENIED:
									break;
								case OUT_OF_MEMORY:
									break;
								case UNKNOWN:
									break;
							}
							if (comview != null)
								comview.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
												Bitmap loadedImage) {
							if (comview != null)
								comview.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
	}
}
