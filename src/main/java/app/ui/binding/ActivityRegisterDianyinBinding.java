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
 * Base type for bindings of activity_register_dianyin. Each field is one view with an id, set once
 * in the constructor and never reassigned. The static methods below are how callers obtain an
 * instance.
 */
public abstract class ActivityRegisterDianyinBinding extends ViewDataBinding {

  @j0
  public final ConstraintLayout clAccountGroup;

  @j0
  public final ConstraintLayout clPasswordGroup;

  @j0
  public final RelativeLayout registerAuthCode;

  @j0
  public final EditText registerAuthCodeEdit;

  @j0
  public final TextView registerAuthCodeTv;

  @j0
  public final ImageView registerCheckImg;

  @j0
  public final RelativeLayout registerCheckLayout;

  @j0
  public final ImageView registerCodeImg;

  @j0
  public final RelativeLayout registerImgCode;

  @j0
  public final EditText registerImgCodeEdit;

  @j0
  public final EditText registerInvitationEdit;

  @j0
  public final RelativeLayout registerInvitationLayout;

  @j0
  public final ImageView registerInvitationScan;

  @j0
  public final Button registerNext;

  @j0
  public final RelativeLayout registerPassword;

  @j0
  public final RelativeLayout registerPasswordConfirm;

  @j0
  public final EditText registerPasswordConfirmEdit;

  @j0
  public final ImageView registerPasswordConfirmSeeImg;

  @j0
  public final EditText registerPasswordEdit;

  @j0
  public final ImageView registerPasswordSeeImg;

  @j0
  public final TextView registerPasswordTipsTv1;

  @j0
  public final TextView registerPasswordTipsTv2;

  @j0
  public final TextView registerPasswordTipsTv3;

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
  public final TextView tvCode;

  @j0
  public final TextView tvImgCode;

  @j0
  public final TextView tvInvitation;

  @j0
  public final TextView tvPassword;

  @j0
  public final TextView tvPasswordConfirm;

  @j0
  public final TextView tvPhone;

  /**
   * Parameter order is the contract with the subclass, which passes views by slot index. Many
   * neighbouring parameters share a type (EditText, TextView, RelativeLayout), so a reordering
   * that is not mirrored in the subclass call still compiles and puts views in the wrong fields.
   * _localFieldCount is forwarded unchanged; the subclass passes 0.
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

  @j0
  public static ActivityRegisterDianyinBinding inflate(@j0 LayoutInflater inflater) {
    // Uses m.i() as the component and otherwise behaves like the overload it calls.
    return inflate(inflater, m.i());
  }

  @j0
  public static ActivityRegisterDianyinBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot) {
    // root may be null; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, m.i());
  }

  /**
   * Deprecated overloads take the component explicitly. The layout id here must stay the same as
   * the one in the bind method, or inflate and bind would disagree about which layout this type
   * describes.
   */
  @Deprecated
  @j0
  public static ActivityRegisterDianyinBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot, @k0 Object component) {
    return ViewDataBinding.d0(inflater, R.layout.activity_register_dianyin, root, attachToRoot, component);
  }

  @Deprecated
  @j0
  public static ActivityRegisterDianyinBinding inflate(@j0 LayoutInflater inflater,
      @k0 Object component) {
    // With no parent given, inflation uses a null root and attachToRoot false, so the view comes
    // back unattached.
    return ViewDataBinding.d0(inflater, R.layout.activity_register_dianyin, null, false, component);
  }

  /**
   * For a view that was already inflated from activity_register_dianyin.
   */
  public static ActivityRegisterDianyinBinding bind(@j0 View view) {
    return bind(view, m.i());
  }

  @Deprecated
  public static ActivityRegisterDianyinBinding bind(@j0 View view, @k0 Object component) {
    // The result is cast to this type, so the layout id passed must be this class's own layout.
    return (ActivityRegisterDianyinBinding)ViewDataBinding.t(component, view, R.layout.activity_register_dianyin);
  }
}
