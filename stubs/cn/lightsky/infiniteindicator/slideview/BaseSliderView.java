// Stand-in for InfiniteIndicator's BaseSliderView (cn.lightsky.infiniteindicator.slideview): one
// slide of the banner, an image by URL (loaded with Universal-Image-Loader) that reports a tap.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseSliderView {
	public enum ScaleType {
		CenterCrop, Fit
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context context;
	private final Bundle bundle = new Bundle();
	private String url;
	private ScaleType scaleType = ScaleType.CenterCrop;
	private OnSliderClickListener listener;

	protected BaseSliderView(Context context) {
		this.context = context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.listener = listener;
		return this;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/** The slide's view, made once. */
	public abstract View getView();

	/** Shows the image in target and reports taps on view. */
	protected void bindEventAndShow(View view, ImageView target) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		target.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, target);
	}
}
