/*
 * Abstract binding for the start-guide layout that exposes its ContentContainer, with an optional
 * StartGuidePresenter in mViewModel. StartGuideBindingImpl maps the views and passes the container
 * to this constructor.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.StartGuidePresenter;
import se.raldera.raldera.ui.custom.ContentContainer;

public abstract class StartGuideBinding3 extends ViewDataBinding {
  @Nullable
  protected StartGuidePresenter mViewModel;

  @NonNull
  public final ContentContainer contentContainer;

  protected StartGuideBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ContentContainer contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }
}
