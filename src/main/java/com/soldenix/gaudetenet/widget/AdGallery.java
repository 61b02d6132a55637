package com.soldenix.gaudetenet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The photo banner of AdGalleryHelper, one photo per screen width. right() steps back to the
 * previous photo (the picture moves right), left(first) steps on to the next one (the picture
 * moves left); both wrap around.
 */
@SuppressWarnings("deprecation")
public class AdGallery extends Gallery {
	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the previous photo; before the first comes the last. */
	public void right() {
		int count = getCount();
		if (count > 0) {
			setSelection((getSelectedItemPosition() - 1 + count) % count, true);
		}
	}

	/** Shows the next photo; after the last one the banner goes back to photo {@code first}. */
	public void left(int first) {
		int next = getSelectedItemPosition() + 1;
		if (getCount() > 0) {
			setSelection(next < getCount() ? next : first, true);
		}
	}
}
