/*
 * Concrete binding for activity_wallet_new: the constructor collects the layout's views once
 * through mapBindings and passes them to WalletNewBinding, while the root LinearLayout stays here.
 * No variables or expressions are bound, so the dirty flag is the only state that invalidateAll,
 * hasPendingBindings and executeBindings share.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

public class WalletNewBindingImpl extends WalletNewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * -1 marks the binding dirty from construction; invalidateAll sets it to 1, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public WalletNewBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 7 slots: slot 0 for the root, plus slots 1 to 6 from viewsWithIds; there are no included
        // layouts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, includedLayouts, viewsWithIds));
    }

    public WalletNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order. Slot 6 (btn_commit)
        // is commitButton, 2 (iv_bg) is backgroundImage, 1 is titleBar, 5 (tv_account_money_str)
        // is accountMoneyText, 4 (tv_money) is moneyText and 3 (tv_name) is nameText.
        super(bindingComponent, root, 0, (Button) bindings[6], (ImageView) bindings[2],
                (NativeTitleBar) bindings[1], (TextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Runs last, after every field is set, so the rebind it requests finds a fully built
        // binding.
        invalidateAll();
    }

    static {
        viewsWithIds.put(R.id.ntb_title, 1);
        viewsWithIds.put(R.id.iv_bg, 2);
        viewsWithIds.put(R.id.tv_name, 3);
        viewsWithIds.put(R.id.tv_money, 4);
        viewsWithIds.put(R.id.tv_account_money_str, 5);
        viewsWithIds.put(R.id.btn_commit, 6);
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
