/*
 * Concrete binding for the bill detail layout. mapBindings fills a 4-slot array, and the
 * constructor passes the title bar, tab layout and embedded recycler binding to the parent. The
 * rest of the class keeps a two-bit dirtyFlags mask in step with that embedded binding. No
 * expressions are evaluated here, so executeBindings only clears the mask and runs the embedded
 * binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

public class BillDetailBindingImpl extends BillDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Registering the include at slot 0 places it directly under the root; its binding is
        // stored in slot 1.
        sIncludes.setIncludes(0, new String[] {"base_recyclerview_layout_databinding"}, new int[] {1}, new int[] {R.layout.base_recyclerview_layout_databinding});
        // Example: tab_layout maps to 3, so the TabLayout arrives as bindings[3]. Slot 0, the
        // root, has no entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.titleBar, 2);
        viewsWithIds.put(R.id.tab_layout, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public BillDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, viewsWithIds));
    }
    public BillDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the embedded binding at local field 0.
        super(bindingComponent, root, 1
            , (BaseRecyclerBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (NativeTitleBar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial mask with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. Assigning it also discards a pending 0x1, since
                // the embedded binding is invalidated next anyway.
                dirtyFlags = 0x2L;
        }
        baseLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the embedded binding counts as pending here even when this mask is zero.
        if (baseLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the embedded binding's observers follow this binding's lifecycle.
        baseLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBaseLayout((BaseRecyclerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseLayout(BaseRecyclerBinding BaseLayout, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Other ids return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the embedded binding runs, so changes arriving meanwhile
            // set new bits rather than being wiped.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(baseLayout);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
