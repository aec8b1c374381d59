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
 * Base type for bindings of activity_register_one. Each field is one view with an id, set once in
 * the constructor and never reassigned.
 */
public abstract class ActivityRegisterOneBinding extends ViewDataBinding {

  @j0
  public final ConstraintLayout clAccountGroup;

  @j0
  public final ImageView registerCheckImg;

  @j0
  public final RelativeLayout registerCheckLayout;

  @j0
  public final ImageView registerCodeImg;

  /**
   * The field name differs from the view id: the subclass fills it from register_img_code.
   */
  @j0
  public final RelativeLayout registerImgCodeLayout;

  @j0
  public final EditText registerImgCodeEdit;

  @j0
  public final Button registerNext;

  @j0
  public final EditText registerPhoneEdit;

  @j0
  public final RelativeLayout registerPhonenum;

  @j0
  public final TextView registerProtocolTv;

  @j0
  public final TextView registerProtocolTv1;

  @j0
  public final TextView registerProtocolTv2;

  @j0
  public final TextView registerProtocolTv3;

  @j0
  public final NativeTitleBar registerTitle;

  @j0
  public final TextView tvImgCode;

  @j0
  public final TextView tvPhone;

  @j0
  public final TextView tvTips;

  /**
   * Typed as plain View, so the view at this id may be of any view type.
   */
  @j0
  public final View viewPlaceholder;

  /**
   * Parameter order is the contract with the subclass call. The four protocol TextViews are
   * neighbours of one type, so swapping them compiles without error.
   */
  public ActivityRegisterOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAccountGroup, ImageView registerCheckImg,
      RelativeLayout registerCheckLayout, ImageView registerCodeImg,
      RelativeLayout registerImgCodeLayout, EditText registerImgCodeEdit, Button registerNext,
      EditText registerPhoneEdit, RelativeLayout registerPhonenum,
      TextView registerProtocolTv, TextView registerProtocolTv1,
      TextView registerProtocolTv2, TextView registerProtocolTv3, NativeTitleBar registerTitle,
      TextView tvImgCode, TextView tvPhone, TextView tvTips, View viewPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAccountGroup = clAccountGroup;
    this.registerCheckImg = registerCheckImg;
    this.registerCheckLayout = registerCheckLayout;
    this.registerCodeImg = registerCodeImg;
    this.registerImgCodeLayout = registerImgCodeLayout;
    this.registerImgCodeEdit = registerImgCodeEdit;
    this.registerNext = registerNext;
    this.registerPhoneEdit = registerPhoneEdit;
    this.registerPhonenum = registerPhonenum;
    this.registerProtocolTv = registerProtocolTv;
    this.registerProtocolTv1 = registerProtocolTv1;
    this.registerProtocolTv2 = registerProtocolTv2;
    this.registerProtocolTv3 = registerProtocolTv3;
    this.registerTitle = registerTitle;
    this.tvImgCode = tvImgCode;
    this.tvPhone = tvPhone;
    this.tvTips = tvTips;
    this.viewPlaceholder = viewPlaceholder;
  }

  @j0
  public static ActivityRegisterOneBinding inflate(@j0 LayoutInflater inflater) {
    // Uses m.i() as the component.
    return inflate(inflater, m.i());
  }

  @j0
  public static ActivityRegisterOneBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, m.i());
  }

  @Deprecated
  @j0
  public static ActivityRegisterOneBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot, @k0 Object component) {
    // The layout id must stay in step with the one in the bind method.
    return ViewDataBinding.d0(inflater, R.layout.activity_register_one, root, attachToRoot, component);
  }

  @Deprecated
  @j0
  public static ActivityRegisterOneBinding inflate(@j0 LayoutInflater inflater,
      @k0 Object component) {
    // Null root and attachToRoot false: the view comes back unattached.
    return ViewDataBinding.d0(inflater, R.layout.activity_register_one, null, false, component);
  }

  public static ActivityRegisterOneBinding bind(@j0 View view) {
    return bind(view, m.i());
  }

  @Deprecated
  public static ActivityRegisterOneBinding bind(@j0 View view, @k0 Object component) {
    // The result is cast to this type, so the layout id must be this class's own layout.
    return (ActivityRegisterOneBinding)ViewDataBinding.t(component, view, R.layout.activity_register_one);
  }
}
