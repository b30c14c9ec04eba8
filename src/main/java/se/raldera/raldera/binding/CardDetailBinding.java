/*
 * Holds typed, non-null references to the views of the card detail screen, along with the two
 * objects they are bound to, so callers reach each view directly instead of looking it up by id.
 * CardDetailBindingImpl resolves these views from a mapped binding array and passes them to the
 * constructor. It then reads cardViewModel whenever it pushes text, visibility and a click
 * listener into those views. The fields are final, so the set of views is fixed for the life of
 * the binding; only the two protected variables change.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.ui.content.card.detail.CardDetailPresenter;

public abstract class CardDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardTypeText;

  @NonNull
  public final ProgressBar cardProgress;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar titleProgress;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final TextView cardOwnerText;

  @NonNull
  public final TextView cardTypeLabel;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final RelativeLayout amountsFrame;

  @NonNull
  public final RelativeLayout amountsBody;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout headerFrame;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RelativeLayout innerHeaderFrame;

  @NonNull
  public final RecyclerView transactionList;

  @NonNull
  public final RelativeLayout rootFrame;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Source of every bound value. CardDetailBindingImpl.setViewModel assigns it and executeBindings
   * reads it. A null value makes every text null and every flag false, which leaves the progress
   * bars and the transaction list in their default visibility.
   */
  protected CardDetailPresenter cardViewModel;

  /**
   * Assigned through CardDetailBindingImpl.setPresenter, either directly or through setVariable
   * with id 1.
   */
  protected CardDetails cardPresenter;

  /**
   * The local field count tells the base class how many observable slots to reserve for change
   * tracking; CardDetailBindingImpl passes 10, one for each slot it registers. Each view argument
   * is stored unchanged, and callers rely on the non-null annotations holding.
   */
  protected CardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardTypeText, ProgressBar cardProgress, TextView titleText, ProgressBar titleProgress,
      AppBarLayout appBar, TextView cardNumberText, TextView cardOwnerText, TextView cardTypeLabel,
      CoordinatorLayout coordinator, FloatingActionButton actionButton, RelativeLayout amountsFrame,
      RelativeLayout amountsBody, TextView subtitleText, RelativeLayout headerFrame,
      ImageView headerImage, RelativeLayout innerHeaderFrame, RecyclerView transactionList,
      RelativeLayout rootFrame, ProgressBar loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTypeText = cardTypeText;
    this.cardProgress = cardProgress;
    this.titleText = titleText;
    this.titleProgress = titleProgress;
    this.appBar = appBar;
    this.cardNumberText = cardNumberText;
    this.cardOwnerText = cardOwnerText;
    this.cardTypeLabel = cardTypeLabel;
    this.coordinator = coordinator;
    this.actionButton = actionButton;
    this.amountsFrame = amountsFrame;
    this.amountsBody = amountsBody;
    this.subtitleText = subtitleText;
    this.headerFrame = headerFrame;
    this.headerImage = headerImage;
    this.innerHeaderFrame = innerHeaderFrame;
    this.transactionList = transactionList;
    this.rootFrame = rootFrame;
    this.loadingProgress = loadingProgress;
  }
}
