/*
 * Static setters that assign adapters into InvoiceAccountsFragment fields: setHelper sets
 * favoritesAdapter and setCallbacks sets invoicesAdapter, each replacing any earlier value.
 */
package se.raldera.raldera.ui.content.home.invoiceaccounts;

import se.raldera.raldera.ui.custom.invoice.InvoiceFavoritesAdapter;
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter2;

public final class CardListMembersInjector {
  public static void setHelper(
      InvoiceAccountsFragment instance, InvoiceFavoritesAdapter helper) {
    instance.favoritesAdapter = helper;
  }

  public static void setCallbacks(
      InvoiceAccountsFragment instance, InvoiceListAdapter2 callbacks) {
    instance.invoicesAdapter = callbacks;
  }
}
