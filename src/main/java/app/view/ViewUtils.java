/*
 * Walks a view tree breadth first and returns every descendant that has an id, level by level; the
 * root itself is never included, and a null or non-group root yields an empty list.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtils {

    public static List<View> collectIdentifiedViews(View root) {
        List<View> views = new ArrayList<>();
        if (root == null || !(root instanceof ViewGroup)) {
            return views;
        }
        ViewGroup rootGroup = (ViewGroup) root;
        LinkedList<ViewGroup> layouts = new LinkedList<>();
        layouts.add(rootGroup);
        while (!layouts.isEmpty()) {
            ViewGroup layout = layouts.removeFirst();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                if (view instanceof ViewGroup) {
                    // Groups are queued for their children even when they have no id themselves.
                    layouts.addLast((ViewGroup) layout.getChildAt(i));
                }
                if (view.getId() != View.NO_ID) {
                    views.add(view);
                }
            }
        }
        return views;
    }

}
