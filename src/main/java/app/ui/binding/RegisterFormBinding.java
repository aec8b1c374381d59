/*
 * Concrete subclass of ActivityRegisterDianyinBinding that fills its 36 view fields from a 37-slot
 * array produced by ViewDataBinding.mapBindings. sViewsWithIds assigns each view id a slot from 1
 * to 36, and the second constructor casts each slot to the type expected at its argument position
 * while keeping slot 0 as a LinearLayout in its own rootLayout field. The dirty-flag methods mark
 * a rebind as pending and clear it, with no variables or observable fields to bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RegisterFormBinding extends ActivityRegisterDianyinBinding {

    /**
     * Null because no included layouts are mapped.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The 36 ids take slots 1 to 36 in order, so the 37 passed to mapBindings is one more than
        // the highest slot; adding an id means extending both.
        sViewsWithIds.put(R.id.register_title, 1);
        sViewsWithIds.put(R.id.cl_account_group, 2);
        sViewsWithIds.put(R.id.register_phonenum, 3);
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.register_phone_edit, 5);
        sViewsWithIds.put(R.id.register_img_code, 6);
        sViewsWithIds.put(R.id.tv_img_code, 7);
        sViewsWithIds.put(R.id.register_img_code_edit, 8);
        sViewsWithIds.put(R.id.register_code_img, 9);
        sViewsWithIds.put(R.id.register_auth_code, 10);
        sViewsWithIds.put(R.id.tv_code, 11);
        sViewsWithIds.put(R.id.register_auth_code_edit, 12);
        sViewsWithIds.put(R.id.register_auth_code_tv, 13);
        sViewsWithIds.put(R.id.cl_password_group, 14);
        sViewsWithIds.put(R.id.register_password, 15);
        sViewsWithIds.put(R.id.tv_password, 16);
        sViewsWithIds.put(R.id.register_password_edit, 17);
        sViewsWithIds.put(R.id.register_password_see_img, 18);
        sViewsWithIds.put(R.id.register_password_confirm, 19);
        sViewsWithIds.put(R.id.tv_password_confirm, 20);
        sViewsWithIds.put(R.id.register_password_confirm_edit, 21);
        sViewsWithIds.put(R.id.register_password_confirm_see_img, 22);
        sViewsWithIds.put(R.id.register_invitation_layout, 23);
        sViewsWithIds.put(R.id.tv_invitation, 24);
        sViewsWithIds.put(R.id.register_invitation_edit, 25);
        sViewsWithIds.put(R.id.register_invitation_scan, 26);
        sViewsWithIds.put(R.id.register_password_tips_tv1, 27);
        sViewsWithIds.put(R.id.register_password_tips_tv2, 28);
        sViewsWithIds.put(R.id.register_password_tips_tv3, 29);
        sViewsWithIds.put(R.id.register_check_layout, 30);
        sViewsWithIds.put(R.id.register_check_img, 31);
        sViewsWithIds.put(R.id.register_protocol_tv1, 32);
        sViewsWithIds.put(R.id.register_protocol_tv, 33);
        sViewsWithIds.put(R.id.register_protocol_tv2, 34);
        sViewsWithIds.put(R.id.register_protocol_tv3, 35);
        sViewsWithIds.put(R.id.register_next, 36);
    }

    /**
     * Accessed under synchronized(this): -1L before the constructor's invalidateAll, 1 while a
     * rebind is pending, 0 after executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * Only this subclass knows the root's type; the base class has no field for it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    public RegisterFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));

    }


    public RegisterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {

        // Order follows ActivityRegisterDianyinBinding's parameter list, not slot order. Example:
        // R.id.register_password_confirm_edit has slot 21, so bindings[21] is cast to EditText and
        // passed as the 17th view argument, registerPasswordConfirmEdit.
        super(bindingComponent, root, 0
                , (ConstraintLayout)bindings[2]
                , (ConstraintLayout)bindings[14]
                , (RelativeLayout)bindings[10]
                , (EditText)bindings[12]
                , (TextView)bindings[13]
                , (ImageView)bindings[31]
                , (RelativeLayout)bindings[30]
                , (ImageView)bindings[9]
                , (RelativeLayout)bindings[6]
                , (EditText)bindings[8]
                , (EditText)bindings[25]
                , (RelativeLayout)bindings[23]
                , (ImageView)bindings[26]
                , (Button)bindings[36]
                , (RelativeLayout)bindings[15]
                , (RelativeLayout)bindings[19]
                , (EditText)bindings[21]
                , (ImageView)bindings[22]
                , (EditText)bindings[17]
                , (ImageView)bindings[18]
                , (TextView)bindings[27]
                , (TextView)bindings[28]
                , (TextView)bindings[29]
                , (EditText)bindings[5]
                , (RelativeLayout)bindings[3]
                , (TextView)bindings[33]
                , (TextView)bindings[32]
                , (TextView)bindings[34]
                , (TextView)bindings[35]
                , (NativeTitleBar)bindings[1]
                , (TextView)bindings[11]
                , (TextView)bindings[7]
                , (TextView)bindings[24]
                , (TextView)bindings[16]
                , (TextView)bindings[20]
                , (TextView)bindings[4]
                );
        // The cast requires the root view in slot 0 to be a LinearLayout, otherwise
        // ClassCastException is thrown.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag records this binding on the root view; invalidateAll sets the flag to 1 and
        // requests a rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True from construction until executeBindings runs, because the constructor's invalidateAll
     * leaves the flag at 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Nothing is written to the views; clearing the flag is the whole effect, after which
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        return true;
    }

    /**
     * False for every change, matching the local field count of 0 passed to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
