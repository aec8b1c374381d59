/*
 * Declares the typed views of the activity_register_two layout (a code input, a next button, a
 * title bar and three text views) along with static helpers that either inflate that layout or
 * attach to a view that is already inflated. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and both bind overloads end in
 * ViewDataBinding.bind. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). RegisterTwoBindingImpl supplies the already cast views to
 * the constructor.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.lwjfork.code.CodeEditText;
import com.privatia.framework.widget.NativeTitleBar;

import androidx.annotation.Nullable;

public abstract class RegisterTwoBinding extends ViewDataBinding {
  @NonNull
  public final CodeEditText codeEditText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final NativeTitleBar titleBar;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView smsTipsText;

  @NonNull
  public final TextView timeText;

  /**
   * Receives views that the subclass has already cast; the fields are final, so they stay fixed
   * for the binding's lifetime.
   */
  public RegisterTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CodeEditText codeEditText, Button nextButton, NativeTitleBar titleBar, TextView tipsText,
      TextView smsTipsText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEditText = codeEditText;
    this.nextButton = nextButton;
    this.titleBar = titleBar;
    this.tipsText = tipsText;
    this.smsTipsText = smsTipsText;
    this.timeText = timeText;
  }

  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null if none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not added to any parent
    // and the caller must attach it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_two, null, false, component);
  }

  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegisterTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_two, root, attachToRoot, component);
  }

  public static RegisterTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from the activity_register_two layout.
    return (RegisterTwoBinding)ViewDataBinding.bind(component, view, R.layout.activity_register_two);
  }
}
