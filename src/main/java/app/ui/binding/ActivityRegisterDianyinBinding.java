/*
 * Holds typed references to the views of the activity_register_dianyin layout and provides static
 * factories that create or attach a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_register_dianyin,
 * and DataBindingUtil.getDefaultComponent() is filled in when no component is given. The class is
 * abstract: a subclass such as RegisterFormBinding maps the inflated views by id and passes them
 * to the constructor, which stores each one in a final field exactly once.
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

public abstract class ActivityRegisterDianyinBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clAccountGroup;

  @NonNull
  public final ConstraintLayout clPasswordGroup;

  @NonNull
  public final RelativeLayout registerAuthCode;

  @NonNull
  public final EditText registerAuthCodeEdit;

  @NonNull
  public final TextView registerAuthCodeTv;

  @NonNull
  public final ImageView registerCheckImg;

  @NonNull
  public final RelativeLayout registerCheckLayout;

  @NonNull
  public final ImageView registerCodeImg;

  @NonNull
  public final RelativeLayout registerImgCode;

  @NonNull
  public final EditText registerImgCodeEdit;

  @NonNull
  public final EditText registerInvitationEdit;

  @NonNull
  public final RelativeLayout registerInvitationLayout;

  @NonNull
  public final ImageView registerInvitationScan;

  @NonNull
  public final Button registerNext;

  @NonNull
  public final RelativeLayout registerPassword;

  @NonNull
  public final RelativeLayout registerPasswordConfirm;

  @NonNull
  public final EditText registerPasswordConfirmEdit;

  @NonNull
  public final ImageView registerPasswordConfirmSeeImg;

  @NonNull
  public final EditText registerPasswordEdit;

  @NonNull
  public final ImageView registerPasswordSeeImg;

  @NonNull
  public final TextView registerPasswordTipsTv1;

  @NonNull
  public final TextView registerPasswordTipsTv2;

  @NonNull
  public final TextView registerPasswordTipsTv3;

  @NonNull
  public final EditText registerPhoneEdit;

  @NonNull
  public final RelativeLayout registerPhonenum;

  /**
   * registerProtocolTv and registerProtocolTv1 to Tv3 are four separate fields;
   * RegisterFormBinding fills them from register_protocol_tv and register_protocol_tv1 to tv3, so
   * the unnumbered one is not an alias for a numbered one.
   */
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
  public final TextView tvCode;

  @NonNull
  public final TextView tvImgCode;

  @NonNull
  public final TextView tvInvitation;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordConfirm;

  @NonNull
  public final TextView tvPhone;

  /**
   * Arguments are positional and fourteen of them are TextView, so a subclass that swaps two
   * compiles fine yet binds the wrong view; keep this order in step with RegisterFormBinding's
   * call. _localFieldCount is handed straight to ViewDataBinding.
   */
  public ActivityRegisterDianyinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAccountGroup, ConstraintLayout clPasswordGroup,
      RelativeLayout registerAuthCode, EditText registerAuthCodeEdit, TextView registerAuthCodeTv,
      ImageView registerCheckImg, RelativeLayout registerCheckLayout, ImageView registerCodeImg,
      RelativeLayout registerImgCode, EditText registerImgCodeEdit, EditText registerInvitationEdit,
      RelativeLayout registerInvitationLayout, ImageView registerInvitationScan,
      Button registerNext, RelativeLayout registerPassword,
      RelativeLayout registerPasswordConfirm, EditText registerPasswordConfirmEdit,
      ImageView registerPasswordConfirmSeeImg, EditText registerPasswordEdit,
      ImageView registerPasswordSeeImg, TextView registerPasswordTipsTv1,
      TextView registerPasswordTipsTv2, TextView registerPasswordTipsTv3,
      EditText registerPhoneEdit, RelativeLayout registerPhonenum, TextView registerProtocolTv,
      TextView registerProtocolTv1, TextView registerProtocolTv2, TextView registerProtocolTv3,
      NativeTitleBar registerTitle, TextView tvCode, TextView tvImgCode, TextView tvInvitation,
      TextView tvPassword, TextView tvPasswordConfirm, TextView tvPhone) {
    // Java requires super first; the assignments after it only copy references and neither inspect
    // nor change the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAccountGroup = clAccountGroup;
    this.clPasswordGroup = clPasswordGroup;
    this.registerAuthCode = registerAuthCode;
    this.registerAuthCodeEdit = registerAuthCodeEdit;
    this.registerAuthCodeTv = registerAuthCodeTv;
    this.registerCheckImg = registerCheckImg;
    this.registerCheckLayout = registerCheckLayout;
    this.registerCodeImg = registerCodeImg;
    this.registerImgCode = registerImgCode;
    this.registerImgCodeEdit = registerImgCodeEdit;
    this.registerInvitationEdit = registerInvitationEdit;
    this.registerInvitationLayout = registerInvitationLayout;
    this.registerInvitationScan = registerInvitationScan;
    this.registerNext = registerNext;
    this.registerPassword = registerPassword;
    this.registerPasswordConfirm = registerPasswordConfirm;
    this.registerPasswordConfirmEdit = registerPasswordConfirmEdit;
    this.registerPasswordConfirmSeeImg = registerPasswordConfirmSeeImg;
    this.registerPasswordEdit = registerPasswordEdit;
    this.registerPasswordSeeImg = registerPasswordSeeImg;
    this.registerPasswordTipsTv1 = registerPasswordTipsTv1;
    this.registerPasswordTipsTv2 = registerPasswordTipsTv2;
    this.registerPasswordTipsTv3 = registerPasswordTipsTv3;
    this.registerPhoneEdit = registerPhoneEdit;
    this.registerPhonenum = registerPhonenum;
    this.registerProtocolTv = registerProtocolTv;
    this.registerProtocolTv1 = registerProtocolTv1;
    this.registerProtocolTv2 = registerProtocolTv2;
    this.registerProtocolTv3 = registerProtocolTv3;
    this.registerTitle = registerTitle;
    this.tvCode = tvCode;
    this.tvImgCode = tvImgCode;
    this.tvInvitation = tvInvitation;
    this.tvPassword = tvPassword;
    this.tvPasswordConfirm = tvPasswordConfirm;
    this.tvPhone = tvPhone;
  }

  /**
   * With only an inflater this resolves to the (inflater, component) overload, which inflates with
   * a null parent and attachToRoot false, so the returned root is detached and the caller must add
   * it itself.
   */
  @NonNull
  public static ActivityRegisterDianyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the component and otherwise behaves like the overload it calls.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the parent and attach flag through unchanged; with a non-null parent and attachToRoot
   * false, LayoutInflater uses the parent only for layout parameters.
   */
  @NonNull
  public static ActivityRegisterDianyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.activity_register_dianyin and returns its binding typed as
   * this class; component may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityRegisterDianyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_dianyin, root, attachToRoot, component);
  }

  /**
   * Same inflation with the parent fixed to null and attachToRoot to false.
   */
  @Deprecated
  @NonNull
  public static ActivityRegisterDianyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_dianyin, null, false, component);
  }

  /**
   * Expects a view that is the root of activity_register_dianyin and uses the default component.
   */
  public static ActivityRegisterDianyinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns a ViewDataBinding, so it is cast here; a binding of another class
   * would make the cast throw ClassCastException.
   */
  @Deprecated
  public static ActivityRegisterDianyinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterDianyinBinding)ViewDataBinding.bind(component, view, R.layout.activity_register_dianyin);
  }
}
