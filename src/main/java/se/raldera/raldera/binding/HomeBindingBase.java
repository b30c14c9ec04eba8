/*
 * Abstract binding holder for a home card screen that exposes its views in four groups, top, card,
 * row and bottom, as final public fields. A concrete subclass looks the views up in the inflated
 * layout and passes them to the single constructor. The constructor stores them and forwards the
 * binding component, root view and observed-field count to ViewDataBinding. The class adds no
 * binding logic of its own, and the presenter slot is left for subclasses to fill.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsPresenter;

public abstract class HomeBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView bottomSubtitle;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final RelativeLayout bottomFrame;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView rowValue;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView rowSubtitleOther;

  @NonNull
  public final TextView rowSubtitle;

  @NonNull
  public final ProgressBar rowSecondProgress;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final ProgressBar rowProgress;

  @NonNull
  public final LinearLayout rowFooter;

  @NonNull
  public final TextView cardValue;

  @NonNull
  public final ProgressBar cardSecondProgress;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final RelativeLayout cardFrame;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final LinearLayout cardFooter;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final ProgressBar cardProgress;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView topImage;

  /**
   * Protected so subclasses can read and assign it; no setter or observer registration for it is
   * declared here.
   */
  protected CardSettingsPresenter homeModel;

  /**
   * Parameters run from the top group down to the bottom group, which differs from the field
   * declaration order. A subclass must pass views in this parameter order, because same-typed
   * neighbours such as the many TextView and ProgressBar arguments would still compile if placed
   * in the wrong slot.
   */
  protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView topImage, RelativeLayout topLayout, ImageView topIcon, RelativeLayout cardLayout,
      TextView cardTitle, ProgressBar cardProgress, TextView cardSubtitle, LinearLayout cardFooter,
      ImageView cardIcon, RelativeLayout cardFrame, TextView cardLabel,
      ProgressBar cardSecondProgress, TextView cardValue, LinearLayout rowFooter,
      ProgressBar rowProgress, LinearLayout rowLayout, TextView rowSubtitle,
      ProgressBar rowSecondProgress, TextView rowSubtitleOther, LinearLayout rowContainer,
      TextView rowValue, LinearLayout bottomLayout, ImageView bottomIcon, RelativeLayout bottomFrame,
      ProgressBar bottomProgress, TextView bottomTitle, TextView bottomSubtitle) {
    // ViewDataBinding must be constructed before any field is assigned; _localFieldCount tells it
    // how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSubtitle = bottomSubtitle;
    this.bottomTitle = bottomTitle;
    this.bottomProgress = bottomProgress;
    this.bottomFrame = bottomFrame;
    this.bottomIcon = bottomIcon;
    this.bottomLayout = bottomLayout;
    this.rowValue = rowValue;
    this.rowContainer = rowContainer;
    this.rowSubtitleOther = rowSubtitleOther;
    this.rowSubtitle = rowSubtitle;
    this.rowSecondProgress = rowSecondProgress;
    this.rowLayout = rowLayout;
    this.rowProgress = rowProgress;
    this.rowFooter = rowFooter;
    this.cardValue = cardValue;
    this.cardSecondProgress = cardSecondProgress;
    this.cardLabel = cardLabel;
    this.cardFrame = cardFrame;
    this.cardIcon = cardIcon;
    this.cardFooter = cardFooter;
    this.cardSubtitle = cardSubtitle;
    this.cardProgress = cardProgress;
    this.cardTitle = cardTitle;
    this.cardLayout = cardLayout;
    this.topIcon = topIcon;
    this.topLayout = topLayout;
    this.topImage = topImage;
  }
}
