/*
 * Android helpers for decoding an image at a reduced size, reading the screen size in pixels, and
 * converting dp to pixels.
 */
package com.ad.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtil {
	/**
	 * Decodes the image bytes, halving the size while it stays above width x height. Returns null
	 * when the bytes are not an image.
	 */
	public static Drawable getAvatar(Resources res, byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// Doubles the sample size while the image, shrunk by the next power of two, still covers
		// the target in both dimensions. For example, 800x600 with a 200x150 target gives 2, then
		// 4, and stops because 800/8 is below 200.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return bitmap == null ? null : new BitmapDrawable(res, bitmap);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(float dip) {
		// Adds 0.5 before the cast so the result rounds to the nearest pixel; at density 1.5, 3
		// dip gives 4.5 + 0.5 = 5 px.
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
