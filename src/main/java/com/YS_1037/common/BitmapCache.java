package com.YS_1037.common;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * One shared cache of the bitmaps decoded from the assets, kept by their asset path.
 */
public class BitmapCache {

	/**
	 * Created on first use under the class lock, so every caller shares one cache.
	 */
	private static BitmapCache instance = null;

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Decodes the asset at assetPath, or gives the bitmap decoded for it before; a file that is no
	 * image gives null, and a missing asset throws.
	 */
	public synchronized Bitmap getBitmap(String assetPath, AssetManager manager) throws IOException {
		Bitmap bitmap = bitmaps.get(assetPath);
		if (bitmap == null) {
			InputStream inputStream = manager.open(assetPath);
			try {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} finally {
				// The stream is closed even when decoding throws.
				inputStream.close();
			}
			// A file that decodes to null is not kept, so each later call opens and decodes it
			// again.
			if (bitmap != null) {
				bitmaps.put(assetPath, bitmap);
			}
		}
		return bitmap;
	}
}
