/*
 * Holds typed references to 25 id-carrying views of the login layout: the root and content
 * layouts, the account and password inputs and their containers, a login button, six images, and
 * several text views. Unlike the other layouts here, the root ConstraintLayout is a field of this
 * class. Every bind and inflate overload targets the same layout id and supplies the default
 * binding component when none is given. A subclass finds the views and passes them to the
 * constructor, which stores them in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views with an id in the login layout.
 */

public abstract  class LoginBinding extends ViewDataBinding{
    // Views
    public final android.widget.LinearLayout accountLayout;
    public final android.widget.RelativeLayout agreementLayout;
    public final android.widget.EditText accountEdit;
    public final android.widget.EditText passwordEdit;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.Button loginButton;
    public final android.widget.TextView forgetPasswordText;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.TextView registerText;
    public final android.widget.LinearLayout thirdPartyLayout;
    public final android.widget.ImageView fifthIcon;
    public final android.widget.ImageView fourthIcon;
    public final android.widget.TextView otherText1;
    public final android.widget.TextView otherText2;
    public final android.widget.TextView otherText3;
    public final android.widget.TextView privacyText;
    public final android.widget.ImageView passwordToggle;
    public final android.widget.RelativeLayout passwordLayout;
    public final android.widget.TextView tipsText;
    public final android.widget.LinearLayout optionsLayout;
    public final android.widget.ImageView thirdIcon;
    public final android.widget.TextView userAgreementText;
    public final android.widget.TextView versionText;
    /**
     * Parameters come in their own order, starting with rootLayout and then the five icons, which
     * differs from the field order. Nine arguments are TextViews and six are ImageViews, so a
     * swapped pair of the same type still compiles and casts but binds the wrong views.
     */
    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , android.widget.ImageView thirdIcon
        , android.widget.ImageView fourthIcon
        , android.widget.ImageView fifthIcon
        , android.widget.LinearLayout accountLayout
        , android.widget.Button loginButton
        , android.widget.TextView registerText
        , android.widget.EditText accountEdit
        , android.widget.ImageView passwordToggle
        , android.widget.RelativeLayout passwordLayout
        , android.widget.EditText passwordEdit
        , android.widget.RelativeLayout agreementLayout
        , android.widget.LinearLayout optionsLayout
        , android.widget.TextView forgetPasswordText
        , android.widget.TextView privacyText
        , android.widget.TextView userAgreementText
        , android.widget.TextView tipsText
        , android.widget.TextView versionText
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.LinearLayout thirdPartyLayout
        , android.widget.TextView otherText1
        , android.widget.TextView otherText2
        , android.widget.TextView otherText3) {
        // The local field count is forwarded unchanged to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment is by name, so the field order and the parameter order need not match.
        this.accountLayout=accountLayout;
        this.agreementLayout=agreementLayout;
        this.accountEdit=accountEdit;
        this.passwordEdit=passwordEdit;
        this.contentLayout=contentLayout;
        this.rootLayout=rootLayout;
        this.loginButton=loginButton;
        this.forgetPasswordText=forgetPasswordText;
        this.leftIcon=leftIcon;
        this.rightIcon=rightIcon;
        this.registerText=registerText;
        this.thirdPartyLayout=thirdPartyLayout;
        this.fifthIcon=fifthIcon;
        this.fourthIcon=fourthIcon;
        this.otherText1=otherText1;
        this.otherText2=otherText2;
        this.otherText3=otherText3;
        this.privacyText=privacyText;
        this.passwordToggle=passwordToggle;
        this.passwordLayout=passwordLayout;
        this.tipsText=tipsText;
        this.optionsLayout=optionsLayout;
        this.thirdIcon=thirdIcon;
        this.userAgreementText=userAgreementText;
        this.versionText=versionText;
    }
    /**
     * Binds an existing view tree with the default binding component.
     */
    public static LoginBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for this layout id being a LoginBinding.
        return (LoginBinding)bind(bindingComponent, root, com.gaoji.lyf.R.layout.activity_login_dianyin);
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the inflated layout is added to root; with false, root only
		// supplies layout parameters.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the result of inflateInternal for this layout id to LoginBinding.
        return (LoginBinding)inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_login_dianyin, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached; the caller must add the returned root to a hierarchy.
        return (LoginBinding)inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_login_dianyin, null, false, bindingComponent);
    }
}
