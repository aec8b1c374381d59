/*
 * Position-keyed cache contract: store, look up, remove, or clear items.
 */
package app.cache;

public interface ItemCache<T> {

    void clear();

    void put(int position, T item);

    T get(int position);

    void remove(int position);

}
