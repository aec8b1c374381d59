/*
 * Concrete subclass of ActivityRegisterOneBinding that fills its view fields from a 19-slot array
 * built by ViewDataBinding.mapBindings. sViewsWithIds gives each view id its slot, the second
 * constructor casts slots 1 to 18 into the superclass arguments and keeps slot 0 as its own
 * rootLayout, and the dirty-flag methods track a pending rebind with nothing to bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RegisterAccountBinding extends ActivityRegisterOneBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 18 follow the ids in order, and mapBindings is sized 19 so slot 0 stays
        // separate. Example: R.id.register_next is at 18, so bindings[18] is cast to Button and
        // passed as registerNext.
        sViewsWithIds.put(R.id.register_title, 1);
        sViewsWithIds.put(R.id.cl_account_group, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(R.id.view_placeholder, 4);
        sViewsWithIds.put(R.id.register_phonenum, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.register_phone_edit, 7);
        sViewsWithIds.put(R.id.register_img_code, 8);
        sViewsWithIds.put(R.id.tv_img_code, 9);
        sViewsWithIds.put(R.id.register_img_code_edit, 10);
        sViewsWithIds.put(R.id.register_code_img, 11);
        sViewsWithIds.put(R.id.register_check_layout, 12);
        sViewsWithIds.put(R.id.register_check_img, 13);
        sViewsWithIds.put(R.id.register_protocol_tv1, 14);
        sViewsWithIds.put(R.id.register_protocol_tv, 15);
        sViewsWithIds.put(R.id.register_protocol_tv2, 16);
        sViewsWithIds.put(R.id.register_protocol_tv3, 17);
        sViewsWithIds.put(R.id.register_next, 18);
    }

    /**
     * Same cycle as the other bindings: -1L at construction, 1 after invalidateAll, 0 once
     * executeBindings runs; every read and write holds the object's lock.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public RegisterAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));

    }


    public RegisterAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {

        // Order must match ActivityRegisterOneBinding's constructor, not slot order: slot 8
        // (R.id.register_img_code) goes to registerImgCodeLayout, and slot 4 is passed as a plain
        // View.
        super(bindingComponent, root, 0
                , (ConstraintLayout)bindings[2]
                , (ImageView)bindings[13]
                , (RelativeLayout)bindings[12]
                , (ImageView)bindings[11]
                , (RelativeLayout)bindings[8]
                , (EditText)bindings[10]
                , (Button)bindings[18]
                , (EditText)bindings[7]
                , (RelativeLayout)bindings[5]
                , (TextView)bindings[15]
                , (TextView)bindings[14]
                , (TextView)bindings[16]
                , (TextView)bindings[17]
                , (NativeTitleBar)bindings[1]
                , (TextView)bindings[9]
                , (TextView)bindings[6]
                , (TextView)bindings[3]
                , (View)bindings[4]
                );
        // The cast requires slot 0 to hold a ConstraintLayout; any other view type throws
        // ClassCastException here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag records this binding on the root view; invalidateAll then sets the flag to 1
        // and requests a rebind.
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
