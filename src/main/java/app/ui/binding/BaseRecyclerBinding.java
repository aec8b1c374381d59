/*
 * Gives typed access to the pull-to-refresh header, the recycler view and the refresh layout of
 * one recycler layout, and creates that access either by binding a view already inflated from the
 * layout or by inflating it. Every bind and inflate overload ends in the library bind call or in
 * inflateInternal with the same layout id, and fills in the default binding component when the
 * caller gives none. The three fields are final and set only in the constructor, so a subclass
 * must hand over the views it has already found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Holds the views with an id in the base refreshable recycler view layout.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
    // Views
    public final ClassicsHeader header;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Stores the three views in the order the subclass passes them; the local field count goes to
     * the base class unchanged.
     */
    public BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.scwang.smartrefresh.layout.header.ClassicsHeader header
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Binds an existing view tree with the default binding component.
     */
    public static BaseRecyclerBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseRecyclerBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for this layout id being a BaseRecyclerBinding.
        return (BaseRecyclerBinding)bind(bindingComponent, root, R.layout.base_recyclerview_layout_databinding);
    }

    @NonNull
    public static BaseRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, which ends in inflateInternal with no parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the inflated layout is added to root; with false, root only
		// supplies layout parameters.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BaseRecyclerBinding)inflateInternal(inflater, R.layout.base_recyclerview_layout_databinding, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static BaseRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and attachToRoot false, so the new root comes back detached and the caller
        // must add it to a hierarchy.
        return (BaseRecyclerBinding)inflateInternal(inflater, R.layout.base_recyclerview_layout_databinding, null, false, bindingComponent);
    }
}
