package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import d.b.k0;

/**
 * Holds typed views for activity_switch_user: the add-user row, the title bar and the user list.
 */
public abstract class SwitchUserBinding extends ViewDataBinding {
  @d.b.j0
  public final LinearLayout addUserLayout;

  @d.b.j0
  public final NativeTitleBar titleBar;

  @d.b.j0
  public final RecyclerView userList;

  public SwitchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addUserLayout, NativeTitleBar titleBar, RecyclerView userList) {
    // _localFieldCount is 0 from the implementation, so no fields are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.addUserLayout = addUserLayout;
    this.titleBar = titleBar;
    this.userList = userList;
  }

  @d.b.j0
  public static SwitchUserBinding inflate(@d.b.j0 LayoutInflater inflater) {
    return inflate(inflater, d.m.m.i());
  }

  @Deprecated
  @d.b.j0
  public static SwitchUserBinding inflate(@d.b.j0 LayoutInflater inflater,
      @k0 Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_switch_user, null, false, component);
  }

  @d.b.j0
  public static SwitchUserBinding inflate(@d.b.j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, d.m.m.i());
  }

  @Deprecated
  @d.b.j0
  public static SwitchUserBinding inflate(@d.b.j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot, @k0 Object component) {
    // When attachToRoot is true, the layout is added to root during inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_switch_user, root, attachToRoot, component);
  }

  public static SwitchUserBinding bind(@d.b.j0 View view) {
    return bind(view, d.m.m.i());
  }

  @Deprecated
  public static SwitchUserBinding bind(@d.b.j0 View view, @k0 Object component) {
    // The view must be the root of an inflated activity_switch_user layout, because the cast
    // relies on that layout id.
    return (SwitchUserBinding)ViewDataBinding.bind(component, view, R.layout.activity_switch_user);
  }
}
