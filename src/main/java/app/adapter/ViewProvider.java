/*
 * Adds a per-position View on top of the text provider.
 */
package app.adapter;

import android.view.View;

public interface ViewProvider extends TextProvider {

    View getView(int position);
}
