/*
 * Abstract binding for activity_wallet_setting, holding its switch image, title bar and three text
 * views (name, tips and bottom tips) as final fields. Its static inflate overloads create the
 * layout, and its bind overloads wrap an existing view. Each ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_wallet_setting,
 * and casts the mapper's result, a WalletSettingBindingImpl.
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

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;


public abstract class WalletSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView tipsBottomText;

  /**
   * Filled by WalletSettingBindingImpl with views from its mapped slots; _localFieldCount arrives
   * as 0 from there, so no observable fields are tracked.
   */
  public WalletSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView switchImage, NativeTitleBar titleBar, TextView nameText, TextView tipsText,
      TextView tipsBottomText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchImage = switchImage;
    this.titleBar = titleBar;
    this.nameText = nameText;
    this.tipsText = tipsText;
    this.tipsBottomText = tipsBottomText;
  }

  @NonNull
  public static WalletSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component take theirs from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached, for the caller to
    // place.
    return (WalletSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_setting, null, false, component);
  }

  @NonNull
  public static WalletSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WalletSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_setting, root, attachToRoot, component);
  }

  public static WalletSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_wallet_setting; its root tag must read
    // "layout/activity_wallet_setting_0", otherwise the mapper throws IllegalArgumentException.
    return (WalletSettingBinding)ViewDataBinding.bind(component, view, R.layout.activity_wallet_setting);
  }
}
