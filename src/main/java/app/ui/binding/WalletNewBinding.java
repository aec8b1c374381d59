/*
 * Abstract binding for the activity_wallet_new layout, holding its commit button, background
 * image, title bar and three text views as final fields. Static inflate overloads inflate the
 * layout, and static bind overloads wrap a view already inflated from it. Every one ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_wallet_new, and
 * casts the result the mapper builds, a WalletNewBindingImpl.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.databinding.DataBindingUtil;

public abstract class WalletNewBinding extends ViewDataBinding {
  @NonNull
  public final Button commitButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView accountMoneyText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView nameText;

  /**
   * WalletNewBindingImpl supplies these from its mapped slots. The three TextViews share a type,
   * so their order here decides which view lands in accountMoneyText, moneyText and nameText.
   */
  public WalletNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button commitButton, ImageView backgroundImage, NativeTitleBar titleBar,
      TextView accountMoneyText, TextView moneyText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitButton = commitButton;
    this.backgroundImage = backgroundImage;
    this.titleBar = titleBar;
    this.accountMoneyText = accountMoneyText;
    this.moneyText = moneyText;
    this.nameText = nameText;
  }

  @NonNull
  public static WalletNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component take theirs from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WalletNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_new, null, false, component);
  }

  @NonNull
  public static WalletNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot matters only when a parent is given, and the layout is then
    // added to that parent during inflation.
    return (WalletNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_new, root, attachToRoot, component);
  }

  public static WalletNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_wallet_new layout with its layout tag intact; a
    // wrong tag makes the mapper throw IllegalArgumentException.
    return (WalletNewBinding)ViewDataBinding.bind(component, view, R.layout.activity_wallet_new);
  }
}
