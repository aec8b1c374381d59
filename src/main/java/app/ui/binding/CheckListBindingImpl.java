/*
 * Builds the check list binding from a view tree. mapBindings fills a four-slot array, with the
 * root at index 0 and the id-mapped views at 1 to 3. The constructor casts each slot into the
 * parent's fields and keeps the root LinearLayout itself. A single dirty flag, set on construction
 * and cleared by executeBindings, is the only binding state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

public class CheckListBindingImpl extends CheckListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // For example, the view with id check_cardlist_recycler lands at index 3 and is cast to
        // RecyclerView for the recyclerView field.
        sViewsWithIds.put(R.id.check_cardlist_title, 1);
        sViewsWithIds.put(R.id.check_cardlist_tv, 2);
        sViewsWithIds.put(R.id.check_cardlist_recycler, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public CheckListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are the root plus three id-mapped views; the count must exceed the highest
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CheckListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order (3, 1, 2), not the index order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (NativeTitleBar) bindings[1]
            , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that let mapBindings place the root at index 0, before setRootTag marks
        // the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a rebind as pending; hasPendingBindings reports true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts all ones, becomes 0x1 through the constructor's invalidateAll, and drops to 0 in
     * executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
