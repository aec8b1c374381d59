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

import d.b.j0;
import d.b.k0;
import d.m.l;

/**
 * Concrete binding for activity_register_one. It holds no variables, and its state is one dirty
 * flag.
 */
public class RegisterAccountBinding extends ActivityRegisterOneBinding {

    @k0
    public static final ViewDataBinding.j sIncludes = null;

    /**
     * Ids take slots 1 to 18. Slot 0 is the root ConstraintLayout, which is kept in rootLayout
     * here, not in the parent.
     */
    @k0
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.register_title, 1);
        sViewsWithIds.put(R.id.cl_account_group, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(R.id.view_placeholder, 4);
        sViewsWithIds.put(R.id.register_phonenum, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.register_phone_edit, 7);
        // This view fills registerImgCodeLayout, the fifth view passed to the parent.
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
     * Overwritten with 1 by the e0 call that ends the constructor.
     */
    public long mDirtyFlags = -1L;

    @j0
    public final ConstraintLayout rootLayout;

    public RegisterAccountBinding(@k0 l bindingComponent, @j0 View root) {

        // 19 slots: the highest index (18) plus slot 0.
        this(bindingComponent, root, ViewDataBinding.h0(bindingComponent, root, 19, sIncludes, sViewsWithIds));

    }


    public RegisterAccountBinding(l bindingComponent, View root, Object[] bindings
    ) {

        // Positional and checked only by the casts. Slot 4 is cast to plain View.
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
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        I0(root);
        // Stays last so that e0 runs after every field is assigned.
        e0();
    }

    @Override
    public boolean c0() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void e0() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        w0();
    }

    @Override
    public void w() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean b1(int variableId, @k0 Object variable)  {

        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public boolean j0(int localFieldId, Object object, int fieldId) {
        // Always reports no change.
        return false;
    }

}
