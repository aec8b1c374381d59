/*
 * Concrete binding for the withdraw state layout. mapBindings fills a 20-slot array: slot 0 is the
 * LinearLayout root, and slots 1 to 19 come from the id table. The constructor hands those
 * nineteen to the parent. There is no include and no local field, so nothing is observed:
 * onFieldChange always returns false, and executeBindings only clears dirtyFlags. The mask has a
 * single bit, 0x1, set by invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privatia.framework.widget.NativeTitleBar;

public class WithdrawStateBindingImpl extends WithdrawStateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Null because the layout embeds no binding layout, so mapBindings resolves views by id
        // and tag only.
        sIncludes = null;
        viewsWithIds = new SparseIntArray();
        // The ntb_title view fills slot 1, and the constructor passes it as the titleBar argument,
        // so this field's name differs from its view id.
        viewsWithIds.put(com.gaoji.lyf.R.id.ntb_title, 1);
        viewsWithIds.put(com.gaoji.lyf.R.id.iv_withdraw_state, 2);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_tips, 3);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_money_tips, 4);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_money, 5);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_real_money_tips, 6);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_real_money, 7);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_withdraw_num, 8);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_withdraw_num_str, 9);
        viewsWithIds.put(com.gaoji.lyf.R.id.view_line, 10);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_withdraw_fee, 11);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_withdraw_fee_tips, 12);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_withdraw_state, 13);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_bill_num_str, 14);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_bill_num, 15);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_account_money_str, 16);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_account_money, 17);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_time_str, 18);
        viewsWithIds.put(com.gaoji.lyf.R.id.tv_time, 19);
    }
    // views
    @NonNull
    public final LinearLayout llRoot;

    public WithdrawStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 slots are slot 0 for the root plus the 19 id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, viewsWithIds));
    }
    public WithdrawStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. Order example: tvAccountMoney receives
        // bindings[17], the tv_account_money slot, and tvAccountMoneyStr receives bindings[16].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (NativeTitleBar) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[10]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial mask with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only one flag bit, a full invalidation is the only change this binding
                // records.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no embedded binding, so this mask alone decides whether work is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever reported here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the mask is all that runs, since there are no expressions to evaluate or
            // children to run.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
