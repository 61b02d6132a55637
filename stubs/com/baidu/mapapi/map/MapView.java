// Stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi.map): no tiles; it shows one place,
// a marker at the centre with its name above it and its coordinates below.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double latitude, longitude;
	private String label = "";

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** Centres the map on the place and marks it with the label. */
	public void setMarker(double latitude, double longitude, String label) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.label = label;
		invalidate();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getLabel() {
		return label;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f, y = getHeight() / 2f, r = paint.getTextSize() / 2;
		canvas.drawColor(0xFFE8F0E0);
		paint.setColor(0xFFE0404A);
		canvas.drawCircle(x, y, r, paint);
		paint.setColor(0xFF333333);
		canvas.drawText(label, x, y - 2 * r, paint);
		canvas.drawText(String.format("%.6f, %.6f", latitude, longitude), x, y + 3 * r, paint);
	}
}
