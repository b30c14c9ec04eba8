package se.raldera.raldera.ui.custom.invoice

import se.raldera.raldera.data.model2.InvoiceFavorite

/**
 * Clicks in the favorites strip: a favorite was tapped, or the no-favorites info was closed.
 */
interface FavoritesCallback {
    fun onItemSelected(favorite: InvoiceFavorite)
    fun onClose()
}
