/*
 * Concrete binding for the withdraw list layout. mapBindings fills a 7-slot array from the id
 * table, and the constructor hands the embedded recycler binding, title bar, tab layout and three
 * texts to the parent. A two-bit dirtyFlags mask tracks a full invalidation (0x2) and changes
 * reported by the embedded binding (0x1). Every lifecycle, pending and rebind call is also
 * forwarded to that embedded binding.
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

public class WithdrawListBindingImpl extends WithdrawListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the embedded binding, and 2 to 6 come from the ids
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Include index 0 means the embedded layout sits directly under the root.
        sIncludes.setIncludes(0, new String[] {"base_recyclerview_layout_databinding"}, new int[] {1}, new int[] {R.layout.base_recyclerview_layout_databinding});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.titleBar, 2);
        viewsWithIds.put(R.id.xTablayout, 3);
        viewsWithIds.put(R.id.tv_date, 4);
        viewsWithIds.put(R.id.tv_tips, 5);
        // Example: tv_money goes to slot 6, and the constructor passes bindings[6] as the tvMoney
        // argument.
        viewsWithIds.put(R.id.tv_money, 6);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public WithdrawListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, viewsWithIds));
    }
    public WithdrawListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: tvTips takes bindings[5] and tvMoney
        // takes bindings[6]. Changing a slot in the table means changing it here as well.
        super(bindingComponent, root, 1
            , (BaseRecyclerBinding) bindings[1]
            , (NativeTitleBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.androidkun.xtablayout.XTabLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this sets the mask to 0x2 and queues the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping any pending 0x1, because the embedded
                // binding is invalidated on the next line.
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
        // The embedded binding's pending work also counts, even when this mask is zero.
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
        // Passes the owner down so the embedded binding observes under the same lifecycle.
        baseLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the embedded binding, is watched; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseLayout((BaseRecyclerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseLayout(BaseRecyclerBinding BaseLayout, int fieldId) {
        // fieldId 0 marks a change to the whole object and sets bit 0x1; other ids are ignored.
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
            // The mask is cleared before delegating, so a change raised while the embedded binding
            // runs sets a new bit.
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
