package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.privatia.framework.widget.NativeTitleBar;

import d.b.j0;
import d.b.k0;
import d.m.m;

/**
 * Base type for bindings of activity_register_three. Unlike the other base types here, rootLayout
 * is a field of this class and a constructor parameter, so a subclass passes the root in rather
 * than storing it.
 */
public abstract class ActivityRegisterThreeBinding extends ViewDataBinding {

  @j0
  public final ConstraintLayout rootLayout;

  @j0
  public final Button nextButton;

  @j0
  public final RelativeLayout phoneLayout;

  @j0
  public final RelativeLayout passwordLayout;

  @j0
  public final EditText phoneEdit;

  @j0
  public final ImageView phoneClearImg;

  @j0
  public final EditText passwordEdit;

  @j0
  public final ImageView passwordSeeImg;

  @j0
  public final NativeTitleBar titleBar;

  @j0
  public final TextView titleTv;

  @j0
  public final TextView subtitleTv;

  /**
   * Positional parameters. phoneEdit and passwordEdit are both EditText, phoneLayout and
   * passwordLayout are both RelativeLayout, and titleTv and subtitleTv are both TextView. Swapping
   * either member of a pair in a subclass call compiles.
   */
  public ActivityRegisterThreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, Button nextButton,
      RelativeLayout phoneLayout, RelativeLayout passwordLayout, EditText phoneEdit,
      ImageView phoneClearImg, EditText passwordEdit, ImageView passwordSeeImg,
      NativeTitleBar titleBar, TextView titleTv, TextView subtitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nextButton = nextButton;
    this.phoneLayout = phoneLayout;
    this.passwordLayout = passwordLayout;
    this.phoneEdit = phoneEdit;
    this.phoneClearImg = phoneClearImg;
    this.passwordEdit = passwordEdit;
    this.passwordSeeImg = passwordSeeImg;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
  }

  @j0
  public static ActivityRegisterThreeBinding inflate(@j0 LayoutInflater inflater) {
    // Uses m.i() as the component.
    return inflate(inflater, m.i());
  }

  @j0
  public static ActivityRegisterThreeBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, m.i());
  }

  @Deprecated
  @j0
  public static ActivityRegisterThreeBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot, @k0 Object component) {
    // The layout id must stay in step with the one in the bind method.
    return ViewDataBinding.d0(inflater, R.layout.activity_register_three, root, attachToRoot, component);
  }

  @Deprecated
  @j0
  public static ActivityRegisterThreeBinding inflate(@j0 LayoutInflater inflater,
      @k0 Object component) {
    // Null root and attachToRoot false: the view comes back unattached.
    return ViewDataBinding.d0(inflater, R.layout.activity_register_three, null, false, component);
  }

  public static ActivityRegisterThreeBinding bind(@j0 View view) {
    return bind(view, m.i());
  }

  @Deprecated
  public static ActivityRegisterThreeBinding bind(@j0 View view, @k0 Object component) {
    // The result is cast to this type, so the layout id must be this class's own layout.
    return (ActivityRegisterThreeBinding)ViewDataBinding.t(component, view, R.layout.activity_register_three);
  }
}
