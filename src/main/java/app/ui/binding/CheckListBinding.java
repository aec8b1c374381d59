/*
 * Gives typed access to a title bar, a text view and a recycler view of the check list layout. It
 * creates the binding by binding an already inflated view or by inflating the layout. Every
 * overload passes the same layout id and fills in the default binding component when the caller
 * gives none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

/**
 * Holds the views with an id in the check list layout.
 */

public abstract  class CheckListBinding extends ViewDataBinding{
    // Views
    public final TextView cardListText;
    public final NativeTitleBar titleBar;
    public final RecyclerView recyclerView;
    /**
     * Parameters come as recyclerView, titleBar, cardListText, which is not the field order. A
     * subclass must pass the views in this order, or the fields get the wrong views.
     */
    public CheckListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.privatia.framework.widget.NativeTitleBar titleBar
        , android.widget.TextView cardListText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView=recyclerView;
        this.titleBar=titleBar;
        this.cardListText=cardListText;
    }
    public static CheckListBinding bind(@NonNull View root) {
        // Binds an existing view tree with the default binding component.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CheckListBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for this layout id being a CheckListBinding.
        return (CheckListBinding)bind(bindingComponent, root, R.layout.activity_check_list_dianyin_vm);
    }
    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with no parent and attachToRoot false, so the root comes back
        // detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the inflated layout is added to root; with false, root only
		// supplies layout parameters.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CheckListBinding)inflateInternal(inflater, R.layout.activity_check_list_dianyin_vm, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, with no parent and attachToRoot false.
        return (CheckListBinding)inflateInternal(inflater, R.layout.activity_check_list_dianyin_vm, null, false, bindingComponent);
    }
}
