/*
 * Abstract binding for the activity_account_auth_type layout that exposes its flow-path image,
 * title bar and recycler list as final fields, and offers static inflate and bind entry points.
 * Each entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's ID. The mapper then builds AccountAuthTypeBindingImpl, which the casts here rely on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.databinding.DataBindingUtil;

public abstract class AccountAuthTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flowPathImage;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Receives the views already located by the subclass. _localFieldCount is the number of
   * observable fields the binding tracks, and AccountAuthTypeBindingImpl passes 0.
   */
  public AccountAuthTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flowPathImage, NativeTitleBar titleBar, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowPathImage = flowPathImage;
    this.titleBar = titleBar;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static AccountAuthTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component take theirs from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountAuthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated layout comes back detached, and the
    // caller adds its root view where needed.
    return (AccountAuthTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_auth_type, null, false, component);
  }

  @NonNull
  public static AccountAuthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountAuthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AccountAuthTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_auth_type, root, attachToRoot, component);
  }

  /**
   * Works on a view already inflated from this layout; its root must carry the
   * "layout/activity_account_auth_type_0" tag, or the mapper throws.
   */
  public static AccountAuthTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountAuthTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountAuthTypeBinding)ViewDataBinding.bind(component, view, R.layout.activity_account_auth_type);
  }
}
