/*
 * Holds typed references to the views of activity_register_one and provides inflate and bind
 * factories for that layout. All factory overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_register_one, supplying
 * DataBindingUtil.getDefaultComponent() when no component is passed. Subclasses such as
 * RegisterAccountBinding find the views by id and hand them to the constructor in a fixed order.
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

public abstract class ActivityRegisterOneBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clAccountGroup;

  @NonNull
  public final ImageView registerCheckImg;

  @NonNull
  public final RelativeLayout registerCheckLayout;

  @NonNull
  public final ImageView registerCodeImg;

  /**
   * The name differs from its id: RegisterAccountBinding fills this field from
   * R.id.register_img_code, so search for that id rather than the field name.
   */
  @NonNull
  public final RelativeLayout registerImgCodeLayout;

  @NonNull
  public final EditText registerImgCodeEdit;

  @NonNull
  public final Button registerNext;

  @NonNull
  public final EditText registerPhoneEdit;

  @NonNull
  public final RelativeLayout registerPhonenum;

  @NonNull
  public final TextView registerProtocolTv;

  @NonNull
  public final TextView registerProtocolTv1;

  @NonNull
  public final TextView registerProtocolTv2;

  @NonNull
  public final TextView registerProtocolTv3;

  @NonNull
  public final NativeTitleBar registerTitle;

  @NonNull
  public final TextView tvImgCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as plain View, so only View methods are available on it; RegisterAccountBinding fills it
   * from R.id.view_placeholder.
   */
  @NonNull
  public final View viewPlaceholder;

  /**
   * View parameters are positional and seven of them are TextView, so keeping this order identical
   * to RegisterAccountBinding's argument list is what ties each field to the right id.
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

  /**
   * Reaches the (inflater, component) overload, so the view is inflated without a parent and is
   * not attached.
   */
  @NonNull
  public static ActivityRegisterOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keeps the caller's parent and attach flag and adds only the default component.
   */
  @NonNull
  public static ActivityRegisterOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.activity_register_one selects the XML; the result is typed as this abstract class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_one, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_one, null, false, component);
  }

  public static ActivityRegisterOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterOneBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of another class returned by ViewDataBinding.bind would make this cast throw
    // ClassCastException.
    return (ActivityRegisterOneBinding)ViewDataBinding.bind(component, view, R.layout.activity_register_one);
  }
}
