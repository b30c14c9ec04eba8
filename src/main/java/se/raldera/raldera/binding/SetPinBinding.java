/*
 * Abstract binding for the set-PIN screen that exposes a BlurView and a SetPinInputView, with an
 * optional ChangePinPresenter in mViewModel. SetPinBindingImpl maps the views and passes both to
 * this constructor, with the blur view as the root.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.security.ChangePinPresenter;
import se.raldera.raldera.ui.custom.input.SetPinInputView;

public abstract class SetPinBinding extends ViewDataBinding {
  @Nullable
  protected ChangePinPresenter mViewModel;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final SetPinInputView pinInputView;

  protected SetPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurView blurView, SetPinInputView pinInputView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.pinInputView = pinInputView;
  }
}
