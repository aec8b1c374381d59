/*
 * Declares the three typed views of the activity_switch_user layout (an add-user row, a title bar
 * and a user list) along with static helpers to inflate that layout or bind a view that is already
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal and each bind overload
 * ends in ViewDataBinding.bind, using the default component when none is given.
 * SwitchUserBindingImpl supplies the cast views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;


public abstract class SwitchUserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addUserLayout;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final RecyclerView userList;

  /**
   * Called by the subclass with views already cast; the final fields stay fixed afterwards.
   */
  public SwitchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addUserLayout, NativeTitleBar titleBar, RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addUserLayout = addUserLayout;
    this.titleBar = titleBar;
    this.userList = userList;
  }

  @NonNull
  public static SwitchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and attachToRoot false leave the root unattached; the caller must add it to
    // a view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_switch_user, null, false, component);
  }

  @NonNull
  public static SwitchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_switch_user, root, attachToRoot, component);
  }

  public static SwitchUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_switch_user.
    return (SwitchUserBinding)ViewDataBinding.bind(component, view, R.layout.activity_switch_user);
  }
}
