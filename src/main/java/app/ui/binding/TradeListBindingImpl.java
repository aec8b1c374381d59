/*
 * Maps the views of activity_trade_list, together with one included layout, into an eight-slot
 * array and passes them to TradeListBinding. It keeps two dirty bits under this object's lock: bit
 * 0x2 is set by invalidateAll and bit 0x1 by a change reported from the included binding. Each of
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner also acts on the
 * included baseRecyclerview, so the pair behaves as one binding. executeBindings clears the bits
 * and then runs the included binding's pending work.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class TradeListBindingImpl extends TradeListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers one include on root slot 0: the layout base_recyclerview_layout_databinding
        // goes into slot 1 of the eight-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"base_recyclerview_layout_databinding"},
                        new int[] {1}, new int[] {R.layout.base_recyclerview_layout_databinding});
        // Slot 0 is the root and slot 1 is the include, so these six ids fill slots 2 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.ll_top_group, 3);
        sViewsWithIds.put(R.id.tv_filtration, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tv_total_money_str, 6);
        sViewsWithIds.put(R.id.tv_total_money, 7);
    }
    /**
     * Bit 0x1 is set by an included-binding change and bit 0x2 by invalidateAll; 0 means nothing
     * is pending. The initial -1 is replaced with 2 in the constructor.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout5;

    public TradeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TradeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the included binding is observed as local field 0
        // (see onFieldChange). Slot 3 (ll_top_group) becomes rootLayout, slot 5 becomes dateText,
        // slot 4 becomes filtrationText, slot 7 becomes totalMoneyText and slot 6 becomes
        // totalMoneyStrText.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (BaseRecyclerBinding) bindings[1]
            , (com.privatia.framework.widget.NativeTitleBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to root.
        this.rootLayout5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding, so both follow one lifecycle.
        this.baseRecyclerview.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits, so a pending 0x1 is dropped; it is covered by the full
            // rebind requested below.
            mDirtyFlags = 2L;
        }
        // Invalidates the included binding too; otherwise its views would not be rebound along
        // with this one.
        this.baseRecyclerview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included binding also counts, even when this binding's own flags
        // are 0.
        if (baseRecyclerview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded((BaseRecyclerBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(BaseRecyclerBinding Included, int fieldId) {
        // Only fieldId 0 sets the dirty bit and returns true; any other id leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: after construction the flags are 2 (0b10); a change reported here
                    // makes them 3 (0b11), and the next executeBindings resets them to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This binding has no views of its own to update, so clearing both bits is all it does
            // before delegating.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(baseRecyclerview);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
