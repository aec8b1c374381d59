/*
 * Declares the typed views of the activity_trade_list layout, one of which is a nested
 * BaseRecyclerBinding from an included layout, along with static helpers to inflate that layout or
 * bind an existing view. Each inflate overload reaches ViewDataBinding.inflateInternal, each bind
 * overload reaches ViewDataBinding.bind, and overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The constructor registers the nested binding as
 * contained, so TradeListBindingImpl can forward lifecycle, invalidation and execution to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TradeListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A full binding object of the included layout, not a plain view; it has its own dirty state.
   */
  @NonNull
  public final BaseRecyclerBinding baseRecyclerview;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView filtrationText;

  @NonNull
  public final TextView totalMoneyText;

  @NonNull
  public final TextView totalMoneyStrText;

  /**
   * Takes views that are already cast, plus the included binding; the final fields stay fixed
   * afterwards.
   */
  public TradeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, BaseRecyclerBinding baseRecyclerview, NativeTitleBar titleBar,
      TextView dateText, TextView filtrationText, TextView totalMoneyText,
      TextView totalMoneyStrText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.baseRecyclerview = baseRecyclerview;
    // Links the included binding to this one, so that rebind requests from the included binding go
    // through this binding.
    setContainedBinding(this.baseRecyclerview);
    this.titleBar = titleBar;
    this.dateText = dateText;
    this.filtrationText = filtrationText;
    this.totalMoneyText = totalMoneyText;
    this.totalMoneyStrText = totalMoneyStrText;
  }

  @NonNull
  public static TradeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached for the caller to add.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trade_list, null, false, component);
  }

  @NonNull
  public static TradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trade_list, root, attachToRoot, component);
  }

  public static TradeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TradeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_trade_list.
    return (TradeListBinding)ViewDataBinding.bind(component, view, R.layout.activity_trade_list);
  }
}
