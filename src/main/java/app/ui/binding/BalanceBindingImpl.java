/*
 * Binds the account balance layout by copying views out of an array that
 * ViewDataBinding.mapBindings fills, using the static id table below. The layout embeds one
 * recycler-list binding, so invalidation, pending checks, the lifecycle owner and rebinding are
 * all passed on to it. Pending work is held as bits in dirtyFlags. invalidateAll and onFieldChange
 * set those bits, and executeBindings clears them before the embedded binding runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.privatia.framework.widget.NativeTitleBar;

public class BalanceBindingImpl extends AccountBalanceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // The size 11 matches the array given to mapBindings. The include is registered under slot
        // 1, so it is looked for inside the content view, and its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"base_recyclerview_layout_databinding"}, new int[] {2}, new int[] {com.gaoji.lyf.R.layout.base_recyclerview_layout_databinding});
        // Slots 3 to 10 come from view ids. Slots 0 and 1, the root and the content view, are not
        // in this table.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.gaoji.lyf.R.id.titleBar, 3);
        viewsWithIds.put(com.gaoji.lyf.R.id.ll_top_group, 4);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_balance_str, 5);
        viewsWithIds.put(com.gaoji.lyf.R.id.iv_trade_withdraw, 6);
        viewsWithIds.put(com.gaoji.lyf.R.id.view_line, 7);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_balance, 8);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_tips, 9);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_all, 10);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout2;
    @NonNull
    public final LinearLayout llContent;

    public BalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: the view with id tv_balance lands in bindings[8], which the next constructor
        // passes to the parent.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, viewsWithIds));
    }
    public BalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. The 1 is the
        // count of observed local fields: the embedded binding, at local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (BaseRecyclerBinding) bindings[2]
            , (NativeTitleBar) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.llContent = (android.widget.LinearLayout) bindings[1];
        this.llContent.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this call replaces the all-ones
        // start value with 0x2 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; a full rebind runs
                // the embedded binding anyway.
                dirtyFlags = 0x2L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With no bits of its own set, this binding still reports pending work while the embedded
        // binding has some.
        if (includedLayout.hasPendingBindings()) {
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
        // The same owner is passed down so the embedded binding observes under this binding's
        // lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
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
        // Only fieldId 0, a change to the whole object, sets bit 0x1. Any other id returns false
        // and asks for no rebind.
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
            // Flags are cleared under the lock before the embedded binding runs, so a change that
            // arrives during that run sets a fresh bit.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
