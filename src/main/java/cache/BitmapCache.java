package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * One shared store of bitmaps by name. clear() only drops the references; their owners recycle them.
 */
public class BitmapCache {

	private static final BitmapCache instance = new BitmapCache();

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance() {
		return instance;
	}

	public Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}

	public void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public void clear() {
		bitmaps.clear();
	}
}
