/*
 * Holds the views of a list row, namely icon, title, subtitle, value text, progress bar and
 * chevron, plus the InvoiceAccount a concrete subclass binds to them through setItemModel. It
 * keeps only references; all value binding happens in the subclass.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.carddata.InvoiceAccount;

public abstract class ItemBinding extends ViewDataBinding {
  public final ImageView iconView;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView valueText;
  public final ProgressBar progressBar;
  public final ImageView chevronIcon;
  /**
   * View models
   */
  protected InvoiceAccount mItemModel;

  /**
   * Assigns the six views only; the root and the count of observed local fields go to
   * ViewDataBinding.
   */
  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleText, TextView subtitleText, TextView valueText,
      ProgressBar progressBar, ImageView chevronIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.progressBar = progressBar;
    this.chevronIcon = chevronIcon;
  }

  public abstract void setItemModel(InvoiceAccount itemModel);
}
