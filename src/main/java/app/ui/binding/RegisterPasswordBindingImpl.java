/*
 * Binds the inflated view tree of a password and confirm-password form to the typed view fields of
 * its parent binding class; no variables or expressions are bound. The static id table tells
 * mapBindings which views to collect. The array constructor casts each collected slot, passes it
 * to the parent and then marks the binding dirty. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty flag guarded by this object's lock: invalidateAll sets it and
 * asks for a rebind, executeBindings only clears it.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;

import androidx.annotation.Nullable;

public class RegisterPasswordBindingImpl extends ActivityRegisterThreeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 holds the
        // root, so these ids fill slots 1 to 11, which is why 12 slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.register_title, 1);
        sViewsWithIds.put(R.id.cl_password_group, 2);
        sViewsWithIds.put(R.id.register_password, 3);
        sViewsWithIds.put(R.id.tv_password, 4);
        sViewsWithIds.put(R.id.register_password_edit, 5);
        sViewsWithIds.put(R.id.register_password_see_img, 6);
        sViewsWithIds.put(R.id.register_password_confirm, 7);
        sViewsWithIds.put(R.id.tv_password_confirm, 8);
        sViewsWithIds.put(R.id.register_password_confirm_edit, 9);
        sViewsWithIds.put(R.id.register_password_confirm_see_img, 10);
        sViewsWithIds.put(R.id.register_next, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout4;

    public RegisterPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 12 views in one pass over root, then hands the array to the constructor
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RegisterPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched. Each slot is cast
        // to the view type expected at that argument position, so a view whose type differs in the
        // layout fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.privatia.framework.widget.NativeTitleBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag attaches this binding to root.
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that one rebind follows construction.
        invalidateAll();
    }
    /**
     * Starts at -1, but the constructor's invalidateAll overwrites it with 1 before the object is
     * returned; 0 means no rebind is pending.
     */
    public long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated here; clearing the flag is the only effect, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }
}
