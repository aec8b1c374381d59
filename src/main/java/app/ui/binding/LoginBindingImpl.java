/*
 * Concrete login binding: it fills a 25-slot array through ViewDataBinding.mapBindings, casts each
 * slot to the widget type LoginBinding's constructor expects at that position, and tracks whether
 * a rebind is pending. The static sViewsWithIds table gives each view id its slot in that array.
 * No variables are bound here, so executeBindings has nothing to write to the views and only
 * clears the dirty flag that invalidateAll sets.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class LoginBindingImpl extends LoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 24 with no gap and bindings[0] is read separately, so the size 25
        // passed to mapBindings must grow with any id added here. Example: R.id.login_pass_edit
        // sits at 10, so its EditText is read from bindings[10] and passed as the tenth view
        // argument.
        sViewsWithIds.put(R.id.login_register_tv, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.cl_root_layout, 3);
        sViewsWithIds.put(R.id.login_phonenum_relayout, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.login_phone_edit, 6);
        sViewsWithIds.put(R.id.iv_phone_close, 7);
        sViewsWithIds.put(R.id.login_password_relayout, 8);
        sViewsWithIds.put(R.id.tv_password, 9);
        sViewsWithIds.put(R.id.login_pass_edit, 10);
        sViewsWithIds.put(R.id.iv_password_close, 11);
        sViewsWithIds.put(R.id.login_pass_see_img, 12);
        sViewsWithIds.put(R.id.lin_remember, 13);
        sViewsWithIds.put(R.id.iv_remember, 14);
        sViewsWithIds.put(R.id.tv_remember, 15);
        sViewsWithIds.put(R.id.login_forget_tv, 16);
        sViewsWithIds.put(R.id.login_protocol_layout, 17);
        sViewsWithIds.put(R.id.iv_protocol, 18);
        sViewsWithIds.put(R.id.login_protocol_tv1, 19);
        sViewsWithIds.put(R.id.login_protocol_tv2, 20);
        sViewsWithIds.put(R.id.login_protocol_tv3, 21);
        sViewsWithIds.put(R.id.login_protocol_tv4, 22);
        sViewsWithIds.put(R.id.login_btn, 23);
        sViewsWithIds.put(R.id.safe_keyboard_place, 24);
    }

    /**
     * Starts with every bit set (-1L) and is accessed under synchronized(this); invalidateAll sets
     * it to 1 and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));

    }

    
    public LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {

        // The 0 is the local field count: no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (ConstraintLayout)bindings[3]
                , (ImageView)bindings[2]
                , (ImageView)bindings[11]
                , (ImageView)bindings[7]
                , (ImageView)bindings[18]
                , (ImageView)bindings[14]
                , (LinearLayout)bindings[13]
                , (Button)bindings[23]
                , (TextView)bindings[16]
                , (EditText)bindings[10]
                , (ImageView)bindings[12]
                , (RelativeLayout)bindings[8]
                , (EditText)bindings[6]
                , (RelativeLayout)bindings[4]
                , (LinearLayout)bindings[17]
                , (TextView)bindings[19]
                , (TextView)bindings[20]
                , (TextView)bindings[21]
                , (TextView)bindings[22]
                , (TextView)bindings[1]
                , (ConstraintLayout)bindings[0]
                , (LinearLayout)bindings[24]
                , (TextView)bindings[9]
                , (TextView)bindings[5]
                , (TextView)bindings[15]
                );
        this.contentLayout.setTag(null);

        // setRootTag records this binding on the root view; invalidateAll then marks it dirty and
        // requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
