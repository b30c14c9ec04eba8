/*
 * Abstract binding holder for a layout that pairs a ContentContainer with a CoordinatorLayout. A
 * subclass passes both views, already found in the layout, to the constructor, which keeps them as
 * final public fields and leaves a presenter slot for the subclass.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentPresenter;
import se.raldera.raldera.ui.custom.ContentContainer;

public abstract class CardContainerBindingBase extends ViewDataBinding {
  @NonNull
  public final ContentContainer contentContainer;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Set only by subclasses; no setter is declared here.
   */
  protected ChoosePaymentPresenter cardModel;

  protected CardContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ContentContainer contentContainer, CoordinatorLayout coordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
  }
}
