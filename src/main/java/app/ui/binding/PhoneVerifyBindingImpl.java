/*
 * Builds a BindPhoneBinding for the phone verification layout from a view tree. mapBindings fills
 * a 15-slot array, with the root at index 0 and 14 id-mapped views after it. The constructor casts
 * the slots into the parent's constructor in that constructor's parameter order and keeps the root
 * ConstraintLayout as mboundView0. A single dirty flag tracks a pending rebind, and
 * executeBindings only clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PhoneVerifyBindingImpl extends BindPhoneBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view ids mapped to their index in the bindings array
    static {
        // Indices 1 to 14 fill every slot after the root; for example, btn_next lands at index 14.
        sViewsWithIds.put(com.gaoji.lyf.R.id.ntb_title, 1);
        sViewsWithIds.put(com.gaoji.lyf.R.id.cl_account_group, 2);
        sViewsWithIds.put(com.gaoji.lyf.R.id.rl_phone_num, 3);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_phone, 4);
        sViewsWithIds.put(com.gaoji.lyf.R.id.et_phone, 5);
        sViewsWithIds.put(com.gaoji.lyf.R.id.rl_img_code, 6);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_img_code, 7);
        sViewsWithIds.put(com.gaoji.lyf.R.id.et_img_code, 8);
        sViewsWithIds.put(com.gaoji.lyf.R.id.iv_img_code, 9);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_code, 10);
        sViewsWithIds.put(com.gaoji.lyf.R.id.et_code, 11);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_send_code, 12);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_tips, 13);
        sViewsWithIds.put(com.gaoji.lyf.R.id.btn_next, 14);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PhoneVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the 14 id-mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public PhoneVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BindPhoneBinding's parameter order, not the slot order, so slot 14
        // (btn_next) comes first and slot 1 (ntb_title) comes seventh.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (com.privatia.framework.widget.NativeTitleBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that let mapBindings place the root at index 0, before setRootTag marks
        // the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one pending flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            // Clearing the flag is the whole binding step, and hasPendingBindings turns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts all ones, becomes 0x1 through the constructor's invalidateAll, and drops to 0 in
     * executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
