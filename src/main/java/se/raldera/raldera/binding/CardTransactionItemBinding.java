/*
 * Holds direct references to the views of the card_transaction_item layout, plus the CardItem
 * variable that a concrete subclass binds into them. A caller creates it through inflate, which
 * looks up the default binding component and hands layout inflation to ViewDataBinding. The
 * subclass then receives data through setCardModel.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.card.CardItem;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;

public abstract class CardTransactionItemBinding extends ViewDataBinding {
  public final RelativeLayout transactionContainer;
  public final RelativeLayout logoContainer;
  public final TextView titleText;
  public final LinearLayout contentContainer;
  public final TextView dateText;
  public final TextView amountText;
  public final FitSingleLineTextView cardNumberText;
  public final RelativeLayout rootRow;
  /**
   * Protected so the concrete subclass can store the CardItem passed to setCardModel and read it
   * when it binds.
   */
  protected CardItem mCardModel;

  /**
   * Only stores the eight view references; the superclass keeps the binding component, the root
   * view and the count of observed local fields.
   */
  protected CardTransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout transactionContainer, RelativeLayout logoContainer, TextView titleText,
      LinearLayout contentContainer, TextView dateText, TextView amountText,
      FitSingleLineTextView cardNumberText, RelativeLayout rootRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionContainer = transactionContainer;
    this.logoContainer = logoContainer;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
    this.dateText = dateText;
    this.amountText = amountText;
    this.cardNumberText = cardNumberText;
    this.rootRow = rootRow;
  }

  public abstract void setCardModel(CardItem cardModel);

  /**
   * Uses DataBindingUtil's default component so callers need not supply one. With attachToRoot
   * false and a non-null root, LayoutInflater uses root only to build the row's layout params and
   * does not add the row to it.
   */
  public static CardTransactionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardTransactionItemBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.card_transaction_item and returns its binding. The generic result of
    // ViewDataBinding.inflateInternal takes this type from the declared return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_transaction_item, root, attachToRoot, component);
  }
}
