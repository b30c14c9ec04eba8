/*
 * Abstract binding holder that exposes two ContentContainerLayout views, main and secondary, as
 * final public fields; a concrete subclass finds them in the inflated layout and hands them to the
 * constructor, which forwards the component, root and observed-field count to ViewDataBinding.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.custom.ContentContainerLayout;

public abstract class ContainerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ContentContainerLayout mainContent;

  @NonNull
  public final ContentContainerLayout secondaryContent;

  protected ContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentContainerLayout mainContent, ContentContainerLayout secondaryContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.secondaryContent = secondaryContent;
  }
}
