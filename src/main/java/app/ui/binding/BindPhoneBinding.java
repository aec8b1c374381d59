/*
 * Holds typed references to the views of the activity_bind_phone layout: a phone, verify-code and
 * password form with labels, a submit button, a back icon and a title bar. A subclass looks up
 * every view and hands them to the constructor. The static inflate and bind methods build such a
 * binding by layout id through ViewDataBinding, using DataBindingUtil's default component unless
 * one is given. The layout includes no other binding, so no contained binding is registered.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privatia.framework.widget.NativeTitleBar;

public abstract class BindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvLabel5;

  /**
   * Every argument is stored as given into a final, non-null field, so each view must be resolved
   * before this constructor is called.
   */
  public BindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ConstraintLayout rootLayout, EditText etPhone, EditText etVerifyCode,
      EditText etPassword, ImageView ivBack, NativeTitleBar titleBar, RelativeLayout rlPhone,
      RelativeLayout rlCode, TextView tvLabel1, TextView tvLabel2, TextView tvLabel3,
      TextView tvLabel4, TextView tvLabel5) {
    // _localFieldCount is passed through unchanged; it sets how many local observable fields the
    // base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.rootLayout = rootLayout;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.rlPhone = rlPhone;
    this.rlCode = rlCode;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvLabel5 = tvLabel5;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot is ignored and the view is returned without a parent.
    return ViewDataBinding.inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and defers to the two-argument form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent-derived layout params.
    return ViewDataBinding.inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_bind_phone, null, false, component);
  }

  public static BindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_bind_phone; that layout id tells
    // ViewDataBinding which binding to build.
    return (BindPhoneBinding)ViewDataBinding.bind(component, view, com.gaoji.lyf.R.layout.activity_bind_phone);
  }
}
