/*
 * Declares the views of the activity_witchdraw_list layout, including an embedded recycler-list
 * binding and an XTabLayout, plus static factories that inflate or bind that layout. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated forms, which call
 * ViewDataBinding.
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

import com.androidkun.xtablayout.XTabLayout;
import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

public abstract class WithdrawListBinding extends ViewDataBinding {
  @NonNull
  public final BaseRecyclerBinding baseLayout;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final XTabLayout xTabLayout;

  public WithdrawListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseRecyclerBinding baseLayout, NativeTitleBar titleBar, TextView tvDate, TextView tvMoney, TextView tvTips,
      XTabLayout xTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLayout = baseLayout;
    // This registers this binding as the container of the embedded one right after storing it,
    // before the remaining view fields are set.
    setContainedBinding(this.baseLayout);
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvTips = tvTips;
    this.xTabLayout = xTabLayout;
  }

  @NonNull
  public static WithdrawListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still gives the inflated view its layout params,
    // without adding it to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_witchdraw_list, root, attachToRoot, component);
  }

  @NonNull
  public static WithdrawListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the view comes back with no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_witchdraw_list, null, false, component);
  }

  public static WithdrawListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WithdrawListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views from activity_witchdraw_list, the layout id handed to
    // ViewDataBinding.bind.
    return (WithdrawListBinding)ViewDataBinding.bind(component, view, R.layout.activity_witchdraw_list);
  }
}
