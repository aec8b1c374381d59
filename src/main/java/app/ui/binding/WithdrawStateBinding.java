/*
 * Declares the nineteen views of the activity_withdraw_state layout: a state icon, a title bar,
 * sixteen texts and a divider view. It also declares static factories that inflate or bind that
 * layout. A subclass resolves every view and passes them, in parameter order, to the constructor.
 * Overloads without a component use DataBindingUtil's default component and delegate to deprecated
 * forms that call ViewDataBinding. The layout embeds no other binding, so the constructor
 * registers no contained binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privatia.framework.widget.NativeTitleBar;

public abstract class WithdrawStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWithdrawState;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView tvAccountMoney;

  @NonNull
  public final TextView tvAccountMoneyStr;

  @NonNull
  public final TextView tvBillNum;

  @NonNull
  public final TextView tvBillNumStr;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyTips;

  @NonNull
  public final TextView tvRealMoney;

  @NonNull
  public final TextView tvRealMoneyTips;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeStr;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvWithdrawFee;

  @NonNull
  public final TextView tvWithdrawFeeTips;

  @NonNull
  public final TextView tvWithdrawNum;

  @NonNull
  public final TextView tvWithdrawNumStr;

  @NonNull
  public final TextView tvWithdrawState;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Every argument goes into a final, non-null field. A subclass must pass all nineteen views in
   * this exact order, since several share the TextView type and would compile if swapped.
   */
  public WithdrawStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWithdrawState, NativeTitleBar titleBar, TextView tvAccountMoney,
      TextView tvAccountMoneyStr, TextView tvBillNum, TextView tvBillNumStr, TextView tvMoney,
      TextView tvMoneyTips, TextView tvRealMoney, TextView tvRealMoneyTips, TextView tvTime,
      TextView tvTimeStr, TextView tvTips, TextView tvWithdrawFee, TextView tvWithdrawFeeTips,
      TextView tvWithdrawNum, TextView tvWithdrawNumStr, TextView tvWithdrawState, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWithdrawState = ivWithdrawState;
    this.titleBar = titleBar;
    this.tvAccountMoney = tvAccountMoney;
    this.tvAccountMoneyStr = tvAccountMoneyStr;
    this.tvBillNum = tvBillNum;
    this.tvBillNumStr = tvBillNumStr;
    this.tvMoney = tvMoney;
    this.tvMoneyTips = tvMoneyTips;
    this.tvRealMoney = tvRealMoney;
    this.tvRealMoneyTips = tvRealMoneyTips;
    this.tvTime = tvTime;
    this.tvTimeStr = tvTimeStr;
    this.tvTips = tvTips;
    this.tvWithdrawFee = tvWithdrawFee;
    this.tvWithdrawFeeTips = tvWithdrawFeeTips;
    this.tvWithdrawNum = tvWithdrawNum;
    this.tvWithdrawNumStr = tvWithdrawNumStr;
    this.tvWithdrawState = tvWithdrawState;
    this.viewLine = viewLine;
  }

  @NonNull
  public static WithdrawStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has effect with a non-null root; with null, the view comes back
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_withdraw_state, root, attachToRoot, component);
  }

  @NonNull
  public static WithdrawStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and defers to the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent-derived layout params are applied to the root view.
    return ViewDataBinding.inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_withdraw_state, null, false, component);
  }

  public static WithdrawStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WithdrawStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views inflated from activity_withdraw_state, the layout id passed
    // to ViewDataBinding.bind.
    return (WithdrawStateBinding)ViewDataBinding.bind(component, view, com.gaoji.lyf.R.layout.activity_withdraw_state);
  }
}
