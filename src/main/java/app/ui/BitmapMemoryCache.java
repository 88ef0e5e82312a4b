/*
 * An LruCache with no sizeOf override, so the constructor's i caps the number of entries, not
 * bytes.
 */
package app.ui;

import android.util.LruCache;

public final class BitmapMemoryCache extends LruCache {

    public BitmapMemoryCache(int i) {
        super(i);
    }
}
