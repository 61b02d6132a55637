// Stand-in for InfiniteIndicator's BaseSliderView (cn.lightsky.infiniteindicator.slideview): one
// slide of the banner, an image by URL (loaded with Universal-Image-Loader) fitted to the slide,
// the one scale type the app asks for, that reports a tap.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseSliderView {
	public enum ScaleType {
		Fit
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context context;
	private final Bundle bundle = new Bundle();
	private String url;
	private OnSliderClickListener listener;

	protected BaseSliderView(Context context) {
		this.context = context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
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

	/** Shows the image in view and reports taps on it. */
	protected void bindEventAndShow(ImageView view) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(url, view);
	}
}
