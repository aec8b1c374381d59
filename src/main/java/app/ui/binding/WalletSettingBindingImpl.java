/*
 * Concrete binding for activity_wallet_setting that locates the layout's views once in its
 * constructor, keeps the root LinearLayout, and passes the rest to WalletSettingBinding. Nothing
 * is bound to the views, so dirtyFlags, set by invalidateAll and cleared by executeBindings, is
 * the only state it manages.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

public class WalletSettingBindingImpl extends WalletSettingBinding {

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

    public WalletSettingBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 slots: 0 for the root, and 1 to 5 from viewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewsWithIds));
    }

    public WalletSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map out of order: 4 (iv_switch) is switchImage, 1 (ntb_title) is titleBar, 2
        // (tv_name) is nameText, 3 (tv_tips) is tipsText and 5 (tv_tips_bottom) is tipsBottomText.
        // A new ID needs a free slot and a larger count in the mapBindings call.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (NativeTitleBar) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's lookup tag after mapping, then calling setRootTag, leaves the root
        // view pointing at this binding.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        viewsWithIds.put(R.id.ntb_title, 1);
        viewsWithIds.put(R.id.tv_name, 2);
        viewsWithIds.put(R.id.tv_tips, 3);
        viewsWithIds.put(R.id.iv_switch, 4);
        viewsWithIds.put(R.id.tv_tips_bottom, 5);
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
