/*
 * Exposes the views of the home search screen so code can reach them without view lookups: the
 * search field, result list, empty-state container, hint text and overlay. It also holds a nested
 * binding for the included toolbar layout. An InvoiceFavorite is the search variable, written
 * through the abstract setSearchModel and read back through getSearchModel, while the
 * InvoicesPresenter field is held for the concrete subclass.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import se.raldera.raldera.data.model2.InvoiceFavorite;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoicesPresenter;

public abstract class HomeSearchBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;
  public final View divider;
  /**
   * Binding of the included toolbar layout, which gives access to that layout's own views through
   * a separate binding object.
   */
  public final ListBaseBinding toolbarBinding;
  public final RelativeLayout searchContainer;
  public final CardView cardContainer;
  public final RelativeLayout emptyContainer;
  public final RecyclerView resultsList;
  public final TextView titleText;
  public final SearchView searchView;
  public final TextView emptyText;
  public final TextView hintText;
  public final RelativeLayout overlay;
  /**
   * Protected so the concrete subclass can store what setSearchModel receives; getSearchModel
   * reads the same field.
   */
  protected InvoiceFavorite mSearchModel;
  protected InvoicesPresenter mHomeSearchModel;

  protected HomeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View divider, ListBaseBinding toolbarBinding,
      RelativeLayout searchContainer, CardView cardContainer, RelativeLayout emptyContainer,
      RecyclerView resultsList, TextView titleText, SearchView searchView, TextView emptyText,
      TextView hintText, RelativeLayout overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.toolbarBinding = toolbarBinding;
    this.searchContainer = searchContainer;
    this.cardContainer = cardContainer;
    this.emptyContainer = emptyContainer;
    this.resultsList = resultsList;
    this.titleText = titleText;
    this.searchView = searchView;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.overlay = overlay;
  }

  public abstract void setSearchModel(InvoiceFavorite searchModel);

  /**
   * Returns the stored value without scheduling any rebind. It stays null until something assigns
   * the field, so callers must handle null before the first set.
   */
  public InvoiceFavorite getSearchModel() {
    return mSearchModel;
  }
}
