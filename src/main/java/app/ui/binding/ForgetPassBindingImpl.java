/*
 * Builds the forgotten password binding from a view tree. mapBindings fills a 33-slot array, with
 * the root at index 0 and 32 id-mapped views after it. The constructor casts every slot into the
 * parent's fields in the parent's parameter order and keeps the root ConstraintLayout itself. A
 * single dirty flag tracks a pending rebind, and executeBindings does nothing beyond clearing it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ForgetPassBindingImpl extends ForgetPassBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view ids mapped to their index in the bindings array
    static {
        // Indices run from 1 to 32 without gaps, so each slot of the 33-slot array except the root
        // is filled by exactly one id.
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_title, 1);
        sViewsWithIds.put(com.gaoji.lyf.R.id.cl_account_group, 2);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_phonenum, 3);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_phone, 4);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_phone_edit, 5);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_img_code, 6);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_img_code, 7);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_img_code_edit, 8);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_code_img, 9);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_auth_code, 10);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_code, 11);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_auth_code_edit, 12);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_auth_code_tv, 13);
        sViewsWithIds.put(com.gaoji.lyf.R.id.cl_password_group, 14);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password, 15);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_password, 16);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_edit, 17);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_see_img, 18);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_confirm, 19);
        sViewsWithIds.put(com.gaoji.lyf.R.id.tv_password_confirm, 20);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_confirm_edit, 21);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_confirm_see_img, 22);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_tips_tv1, 23);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_tips_tv2, 24);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_tips_tv3, 25);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_check_layout, 26);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_check_img, 27);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_protocol_tv1, 28);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_protocol_tv, 29);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_protocol_tv2, 30);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_password_protocol_tv3, 31);
        sViewsWithIds.put(com.gaoji.lyf.R.id.forget_btn, 32);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ForgetPassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is 32 id-mapped views plus the root; adding an id with a higher index needs a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    public ForgetPassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so slot numbers jump around. For example,
        // submitButton takes slot 32 from forget_btn, and protocolText takes slot 29 from
        // forget_password_protocol_tv while protocolText1 takes slot 28.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[32]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.EditText) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.privatia.framework.widget.NativeTitleBar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
        );
        // The root ConstraintLayout from slot 0, held here and not in the abstract class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that let mapBindings place the root at index 0, before setRootTag marks
        // the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one pending flag; requestRebind then schedules executeBindings.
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
        // No observed field is registered, so no change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step, and hasPendingBindings turns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts all ones, then the constructor's invalidateAll sets 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
