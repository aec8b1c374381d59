/*
 * Concrete binding for activity_account_auth_type that finds the layout's views once, at
 * construction, and hands them to AccountAuthTypeBinding. It binds no variables or expressions, so
 * dirtyFlags is its only state. invalidateAll marks it, requestRebind schedules executeBindings,
 * and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

public class AccountAuthTypeBindingImpl extends AccountAuthTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so the binding counts as dirty from construction. invalidateAll then sets it to 1, and executeBindings
     * clears it to 0.
     */
    public long dirtyFlags = -1L;

    public AccountAuthTypeBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Asks for 4 slots: the root plus the three IDs in viewsWithIds. Included layouts are null
        // because this layout includes none.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, includedLayouts, viewsWithIds));
    }

    public AccountAuthTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 2 (iv_flow_path) becomes flowPathImage,
        // slot 1 (ntb_title) becomes titleBar and slot 3 (recycler_list) becomes recyclerList.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (NativeTitleBar) bindings[1],
                (RecyclerView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Once mapBindings has located the root through its tag, the tag is cleared; setRootTag
        // then records this binding on the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        // Runs when the class is initialized, so the table is full before any constructor reaches
        // mapBindings, even though this block sits below the constructors.
        viewsWithIds.put(R.id.ntb_title, 1);
        viewsWithIds.put(R.id.iv_flow_path, 2);
        viewsWithIds.put(R.id.recycler_list, 3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
