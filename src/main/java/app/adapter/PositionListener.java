/*
 * Callback reporting that an item moved from one position to another.
 */
package app.adapter;

public interface PositionListener {

    void onItemMoved(int fromPosition, int toPosition);
}
