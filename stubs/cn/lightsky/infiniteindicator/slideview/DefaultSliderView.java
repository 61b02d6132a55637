// Stand-in for InfiniteIndicator's DefaultSliderView (cn.lightsky.infiniteindicator.slideview): a
// slide that is just the image.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {
	private ImageView view;

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		if (view == null) {
			view = new ImageView(context);
			bindEventAndShow(view);
		}
		return view;
	}
}
