/*
 * Declares the bill detail screen's view fields, including an embedded recycler-list binding, and
 * static factories that inflate or bind the activity_bill_detail layout. Each factory without a
 * component argument supplies DataBindingUtil's default component and delegates to its deprecated
 * twin, which calls into ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.google.android.material.tabs.TabLayout;
import com.privatia.framework.widget.NativeTitleBar;

public abstract class BillDetailBinding extends ViewDataBinding {
  @NonNull
  public final BaseRecyclerBinding baseLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NativeTitleBar titleBar;

  public BillDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseRecyclerBinding baseLayout, TabLayout tabLayout, NativeTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLayout = baseLayout;
    // This makes this binding the container of the embedded one as soon as the field is stored,
    // before any rebinding starts.
    setContainedBinding(this.baseLayout);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static BillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect when root is not null; with a null root the view comes back
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bill_detail, root, attachToRoot, component);
  }

  @NonNull
  public static BillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root view has no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bill_detail, null, false, component);
  }

  public static BillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_bill_detail; that layout id tells
    // ViewDataBinding which binding to build.
    return (BillDetailBinding)ViewDataBinding.bind(component, view, R.layout.activity_bill_detail);
  }
}
