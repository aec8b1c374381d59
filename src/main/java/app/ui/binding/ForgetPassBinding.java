/*
 * Holds typed references to the 32 id-carrying views of the forgotten password layout: two
 * ConstraintLayout groups, input fields, their labels and layouts, toggle and check images, tip
 * and protocol texts, a title bar and a submit button. The static bind and inflate overloads all
 * target one layout id and use the default binding component when none is given. They go through
 * the library bind call for an existing view tree, or through inflateInternal for a new one. A
 * subclass finds the views and hands them to the constructor, which stores them in final fields,
 * so the set of views is fixed for the binding's life.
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
 * Holds the views with an id in the forgotten password layout.
 */

public abstract  class ForgetPassBinding extends ViewDataBinding{
    // Views
    public final androidx.constraintlayout.widget.ConstraintLayout accountGroup;
    public final androidx.constraintlayout.widget.ConstraintLayout passwordGroup;
    public final android.widget.RelativeLayout authCodeLayout;
    public final android.widget.EditText authCodeEdit;
    public final android.widget.TextView authCodeSendText;
    public final android.widget.Button submitButton;
    public final android.widget.ImageView imgCodeImage;
    public final android.widget.RelativeLayout imgCodeLayout;
    public final android.widget.EditText imgCodeEdit;
    public final android.widget.RelativeLayout passwordLayout;
    public final android.widget.ImageView passwordCheckImage;
    public final android.widget.RelativeLayout passwordCheckLayout;
    public final android.widget.RelativeLayout passwordConfirmLayout;
    public final android.widget.EditText passwordConfirmEdit;
    public final android.widget.ImageView passwordConfirmToggle;
    public final android.widget.EditText passwordEdit;
    public final android.widget.TextView protocolText;
    public final android.widget.TextView protocolText1;
    public final android.widget.TextView protocolText2;
    public final android.widget.TextView protocolText3;
    public final android.widget.ImageView passwordToggle;
    public final android.widget.TextView tipsText1;
    public final android.widget.TextView tipsText2;
    public final android.widget.TextView tipsText3;
    public final android.widget.EditText phoneEdit;
    public final android.widget.RelativeLayout phoneLayout;
    public final com.privatia.framework.widget.NativeTitleBar titleBar;
    public final android.widget.TextView codeText;
    public final android.widget.TextView imgCodeText;
    public final android.widget.TextView passwordText;
    public final android.widget.TextView passwordConfirmText;
    public final android.widget.TextView phoneText;
    /**
     * Takes all 32 views in the same order as the fields are declared. Many arguments share a
     * type, for example 13 TextViews and 5 EditTexts. If two of them are swapped in the subclass
     * call, the casts still succeed, but the fields end up holding the wrong views.
     */
    public ForgetPassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout accountGroup
        , androidx.constraintlayout.widget.ConstraintLayout passwordGroup
        , android.widget.RelativeLayout authCodeLayout
        , android.widget.EditText authCodeEdit
        , android.widget.TextView authCodeSendText
        , android.widget.Button submitButton
        , android.widget.ImageView imgCodeImage
        , android.widget.RelativeLayout imgCodeLayout
        , android.widget.EditText imgCodeEdit
        , android.widget.RelativeLayout passwordLayout
        , android.widget.ImageView passwordCheckImage
        , android.widget.RelativeLayout passwordCheckLayout
        , android.widget.RelativeLayout passwordConfirmLayout
        , android.widget.EditText passwordConfirmEdit
        , android.widget.ImageView passwordConfirmToggle
        , android.widget.EditText passwordEdit
        , android.widget.TextView protocolText
        , android.widget.TextView protocolText1
        , android.widget.TextView protocolText2
        , android.widget.TextView protocolText3
        , android.widget.ImageView passwordToggle
        , android.widget.TextView tipsText1
        , android.widget.TextView tipsText2
        , android.widget.TextView tipsText3
        , android.widget.EditText phoneEdit
        , android.widget.RelativeLayout phoneLayout
        , com.privatia.framework.widget.NativeTitleBar titleBar
        , android.widget.TextView codeText
        , android.widget.TextView imgCodeText
        , android.widget.TextView passwordText
        , android.widget.TextView passwordConfirmText
        , android.widget.TextView phoneText) {
        // The local field count is forwarded unchanged to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and set only here, so it cannot be pointed at another view after
        // construction.
        this.accountGroup=accountGroup;
        this.passwordGroup=passwordGroup;
        this.authCodeLayout=authCodeLayout;
        this.authCodeEdit=authCodeEdit;
        this.authCodeSendText=authCodeSendText;
        this.submitButton=submitButton;
        this.imgCodeImage=imgCodeImage;
        this.imgCodeLayout=imgCodeLayout;
        this.imgCodeEdit=imgCodeEdit;
        this.passwordLayout=passwordLayout;
        this.passwordCheckImage=passwordCheckImage;
        this.passwordCheckLayout=passwordCheckLayout;
        this.passwordConfirmLayout=passwordConfirmLayout;
        this.passwordConfirmEdit=passwordConfirmEdit;
        this.passwordConfirmToggle=passwordConfirmToggle;
        this.passwordEdit=passwordEdit;
        this.protocolText=protocolText;
        this.protocolText1=protocolText1;
        this.protocolText2=protocolText2;
        this.protocolText3=protocolText3;
        this.passwordToggle=passwordToggle;
        this.tipsText1=tipsText1;
        this.tipsText2=tipsText2;
        this.tipsText3=tipsText3;
        this.phoneEdit=phoneEdit;
        this.phoneLayout=phoneLayout;
        this.titleBar=titleBar;
        this.codeText=codeText;
        this.imgCodeText=imgCodeText;
        this.passwordText=passwordText;
        this.passwordConfirmText=passwordConfirmText;
        this.phoneText=phoneText;
    }
    /**
     * Binds an existing view tree with the default binding component.
     */
    public static ForgetPassBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ForgetPassBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for this layout id being a ForgetPassBinding.
        return (ForgetPassBinding)bind(bindingComponent, root, com.gaoji.lyf.R.layout.activity_forget_pass_dianyin);
    }
    @NonNull
    public static ForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ForgetPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the inflated layout is added to root; with false, root only
		// supplies layout parameters.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ForgetPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the result of inflateInternal for this layout id to ForgetPassBinding.
        return (ForgetPassBinding)inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_forget_pass_dianyin, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ForgetPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached; the caller must add the returned root to a hierarchy.
        return (ForgetPassBinding)inflateInternal(inflater, com.gaoji.lyf.R.layout.activity_forget_pass_dianyin, null, false, bindingComponent);
    }
}
