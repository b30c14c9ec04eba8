/*
 * Abstract binding for a layout whose one exposed view is a ContentContainer, with an optional
 * QuickBalancePresenter held in mViewModel. ContentContainerBindingImpl maps the views, passes the
 * container to this constructor and manages rebinding.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.quickbalance.QuickBalancePresenter;
import se.raldera.raldera.ui.custom.ContentContainer;

public abstract class ContentContainerBinding3 extends ViewDataBinding {
  @Nullable
  protected QuickBalancePresenter mViewModel;

  @NonNull
  public final ContentContainer contentContainer;

  protected ContentContainerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ContentContainer contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }
}
