package com.meldarex.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

	/**
	 * Box blur: each pixel becomes the mean of the (2 * radius + 1) pixels around it, first along
	 * the rows, then along the columns. With canReuseInBitmap the given bitmap is blurred in place,
	 * else a mutable copy is.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		boxBlur(pix, w, h, radius, 1, w);
		boxBlur(pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs count lines of len pixels each; the pixels of a line lie step apart and the lines
	 * start stride apart.
	 */
	private static void boxBlur(int[] pix, int len, int count, int radius, int step, int stride) {
		int[] line = new int[len];
		for (int n = 0; n < count; n++) {
			int start = n * stride;
			for (int i = 0; i < len; i++) {
				line[i] = pix[start + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, k = 0;
				for (int j = Math.max(0, i - radius); j <= Math.min(len - 1, i + radius); j++, k++) {
					int c = line[j];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				pix[start + i * step] = (a / k) << 24 | (r / k) << 16 | (g / k) << 8 | (b / k);
			}
		}
	}

	/**
	 * A file name for a saved image from the current time, e.g. IMG_20160105_142301_123.jpg.
	 */
	public static String generateJPGName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
	}
}
