package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;
import com.lwjfork.code.CodeEditText;
import com.privatia.framework.widget.NativeTitleBar;

import d.b.k0;

/**
 * Holds typed views for activity_register_two. Instances come from the inflate and bind factories
 * below.
 */
public abstract class RegisterTwoBinding extends ViewDataBinding {
  @d.b.j0
  public final CodeEditText codeEditText;

  @d.b.j0
  public final Button nextButton;

  @d.b.j0
  public final NativeTitleBar titleBar;

  @d.b.j0
  public final TextView tipsText;

  @d.b.j0
  public final TextView smsTipsText;

  @d.b.j0
  public final TextView timeText;

  /**
   * _localFieldCount is the number of observed fields. The implementation passes 0, so nothing
   * here is observed.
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

  @d.b.j0
  public static RegisterTwoBinding inflate(@d.b.j0 LayoutInflater inflater) {
    return inflate(inflater, d.m.m.i());
  }

  @Deprecated
  @d.b.j0
  public static RegisterTwoBinding inflate(@d.b.j0 LayoutInflater inflater,
      @k0 Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_two, null, false, component);
  }

  @d.b.j0
  public static RegisterTwoBinding inflate(@d.b.j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated layout to root at once.
    return inflate(inflater, root, attachToRoot, d.m.m.i());
  }

  @Deprecated
  @d.b.j0
  public static RegisterTwoBinding inflate(@d.b.j0 LayoutInflater inflater,
      @k0 ViewGroup root, boolean attachToRoot, @k0 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_two, root, attachToRoot, component);
  }

  public static RegisterTwoBinding bind(@d.b.j0 View view) {
    return bind(view, d.m.m.i());
  }

  @Deprecated
  public static RegisterTwoBinding bind(@d.b.j0 View view, @k0 Object component) {
    // The view must be the root of an inflated activity_register_two layout, because the cast
    // relies on that layout id.
    return (RegisterTwoBinding)ViewDataBinding.bind(component, view, R.layout.activity_register_two);
  }
}
