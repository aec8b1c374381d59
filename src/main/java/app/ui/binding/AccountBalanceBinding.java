/*
 * Abstract binding for the activity_account_balance layout, exposing an image, the root
 * ConstraintLayout, an included BaseRecyclerBinding, a title bar, four text views and a divider as
 * final fields. The static inflate and bind methods all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's ID. Each cast requires the binding that the mapper
 * builds for that layout to extend this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.databinding.DataBindingUtil;

public abstract class AccountBalanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding for a layout included by this one, not a plain view; setContainedBinding
   * below accepts it only because it is itself a ViewDataBinding.
   */
  @NonNull
  public final BaseRecyclerBinding includedLayout;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View divider;

  /**
   * Parameters arrive in the order the subclass passes them, which need not match the layout's
   * view order. Swapping two arguments of the same type, such as the four TextViews, compiles but
   * wires the wrong views.
   */
  public AccountBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout rootLayout, BaseRecyclerBinding includedLayout,
      NativeTitleBar titleBar, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.includedLayout = includedLayout;
    // Marks this binding as the container of the included one, so rebind requests from the
    // included binding are routed through this binding.
    setContainedBinding(this.includedLayout);
    this.titleBar = titleBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.divider = divider;
  }

  @NonNull
  public static AccountBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component take theirs from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the result is not attached, and the caller places
    // the root view itself.
    return (AccountBalanceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_balance, null, false, component);
  }

  @NonNull
  public static AccountBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AccountBalanceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_balance, root, attachToRoot, component);
  }

  /**
   * Needs a view inflated from activity_account_balance with its layout tag intact; any other tag
   * makes the mapper throw.
   */
  public static AccountBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountBalanceBinding)ViewDataBinding.bind(component, view, R.layout.activity_account_balance);
  }
}
