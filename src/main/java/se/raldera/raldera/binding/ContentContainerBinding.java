/*
 * Gives typed access to a ContentContainer and the CoordinatorLayout around it, and carries the
 * CardViewModel bound to this layout.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.card.CardViewModel;
import se.raldera.raldera.ui.custom.ContentContainer;

public abstract class ContentContainerBinding extends ViewDataBinding {
  @NonNull
  public final ContentContainer container;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Bound model for this layout; subclasses assign it.
   */
  protected CardViewModel detailViewModel;

  protected ContentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentContainer container, CoordinatorLayout coordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinator = coordinator;
  }
}
