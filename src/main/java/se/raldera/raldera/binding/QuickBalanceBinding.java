/*
 * Abstract binding for the quick-balance screen that exposes its eight views as public final
 * fields, among them a card pager, two blur views and a link button. It also holds an optional
 * QuickBalanceCardsPresenter in mViewModel. QuickBalanceBindingImpl hands the mapped views to the
 * constructor and wires the link button to the presenter.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsPresenter;
import se.raldera.raldera.ui.custom.RaldeRaBlurView;
import se.raldera.raldera.ui.custom.carddisplay.CardViewPager;

public abstract class QuickBalanceBinding extends ViewDataBinding {
  @Nullable
  protected QuickBalanceCardsPresenter mViewModel;

  @NonNull
  public final RaldeRaBlurView backgroundBlurView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final CardViewPager cardPager;

  @NonNull
  public final RaldeRaBlurView cardPagerBlurView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView logoView;

  /**
   * Callers must pass the parameters in this exact order. Two of them share the RaldeRaBlurView
   * type, so swapping them would still compile.
   */
  protected QuickBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RaldeRaBlurView backgroundBlurView, TextView headerText, Button linkButton,
      CardViewPager cardPager, RaldeRaBlurView cardPagerBlurView, RelativeLayout rootLayout,
      LinearLayout linearLayout, ImageView logoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundBlurView = backgroundBlurView;
    this.headerText = headerText;
    this.linkButton = linkButton;
    this.cardPager = cardPager;
    this.cardPagerBlurView = cardPagerBlurView;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.logoView = logoView;
  }
}
