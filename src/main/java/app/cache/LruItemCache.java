/*
 * Caches items by position in an LruCache, with a switch under which put and remove do nothing and
 * get returns null; clear evicts everything whether or not the switch is on.
 */
package app.cache;

import android.util.LruCache;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

public class LruItemCache<T> implements ItemCache<T> {

    public LruCache<Integer, T> lruCache;
    public SparseArray<SoftReference<T>> softCache;

    public boolean enabled = true;

    public LruItemCache() {
        createCache();
    }

    private void createCache() {
        // With no sizeOf override each entry counts as 1, so the limit is 2,097,152 entries, not
        // bytes; past that the least recently used entry is evicted.
        lruCache = new LruCache<Integer, T>(2 * 1024 * 1024) {
            @Override
            public void entryRemoved(boolean evicted, Integer key, T oldValue, T newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }

    @Override
    public void put(int position, T item) {
        if (!enabled) return;
        lruCache.put(position, item);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public T get(int position) {
        if (!enabled) return null;
        T bitmap = lruCache.get(position);
        return bitmap;
    }

    @Override
    public void remove(int position) {
        if (!enabled) return;
        lruCache.remove(position);
    }
}
