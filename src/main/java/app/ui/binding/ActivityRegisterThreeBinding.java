/*
 * Holds typed references to eleven views of activity_register_three and offers inflate and bind
 * factories for that layout. Every overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_register_three, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The constructor stores each
 * view it receives, in parameter order, in a final field, so any subclass must pass the views in
 * exactly that order.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityRegisterThreeBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView phoneClearImg;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ImageView passwordSeeImg;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;

  /**
   * phoneLayout and passwordLayout are both RelativeLayout and phoneEdit and passwordEdit are both
   * EditText, so swapping either pair at the call site compiles yet binds the wrong view.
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

  /**
   * Goes through the (inflater, component) overload, so the view is inflated with no parent and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityRegisterThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component is allowed; the layout id alone fixes which XML is inflated.
   */
  @Deprecated
  @NonNull
  public static ActivityRegisterThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_three, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_three, null, false, component);
  }

  public static ActivityRegisterThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterThreeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this class; a binding of another class would make it throw
    // ClassCastException.
    return (ActivityRegisterThreeBinding)ViewDataBinding.bind(component, view, R.layout.activity_register_three);
  }
}
