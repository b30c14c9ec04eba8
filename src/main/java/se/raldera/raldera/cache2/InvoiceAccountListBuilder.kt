/*
 * Turns invoice accounts into list rows, wrapping each one as an open StatefulInvoiceAccount that
 * is flagged when a favorite that isn't most-used has the same token. Both builders first get
 * favorites from CacheManager through the context's SecureStore: cached items first, then merged
 * most-used items appended. The header variant puts the favorites list first, then adds an
 * uppercase letter string before each run of recipients sharing an initial. The plain variant
 * keeps the input order and adds no headers.
 */
package se.raldera.raldera.cache2

import android.content.Context
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount

class InvoiceAccountListBuilder {

    companion object Builder {

        /**
            Build a list with the favorites list first, then Strings for section headers
            and StatefulInvoiceAccount for items, sorted by invoice recipient.
         */
        fun buildInvoiceAccountsWithHeaders(invoiceAccounts: List<InvoiceAccount>, context: Context): List<Any> {
            val generated = mutableListOf<Any>()

            val favorites = buildFavorites(invoiceAccounts, context)
            // The whole favorites list is added as a single element, so index 0 is always that
            // list.
            generated.add(favorites)

            // Starting at '0' makes the first account get a header, unless its recipient itself
            // starts with '0'.
            var lastLetterSeen: Char = '0'
            invoiceAccounts
                .sortedBy { it.invoiceRecipient }
                .forEach { invoiceAccount ->
                    val recipientInitial = invoiceAccount.invoiceRecipient.get(0)

                    // The sort is case-sensitive but this check is not, so for "Ax", "Bo", "ax"
                    // the headers come out as A, B, A. An empty recipient makes get(0) throw.
                    if (lastLetterSeen.lowercaseChar() != recipientInitial.lowercaseChar())
                    {
                        generated.add(recipientInitial.uppercaseChar().toString())
                    }

                    lastLetterSeen = recipientInitial

                    // An account found only among the most-used entries is not flagged.
                    val alsoInFavorite = favorites.any { fav -> !fav.isMostUsed && fav.invoiceAccount.token == invoiceAccount.token }
                    generated.add(
                        StatefulInvoiceAccount(
                            invoiceAccount,
                            StatefulInvoiceAccount.AccountState.OpenState,
                            alsoInFavorite
                        )
                    )
                }

            return generated
        }

        /**
            Build a list of StatefulInvoiceAccount with no headers mixed into the list.
         */
        fun buildInvoiceAccountItems(invoiceAccounts: List<InvoiceAccount>, context: Context): List<StatefulInvoiceAccount> {
            val generated = mutableListOf<StatefulInvoiceAccount>()
            val favorites = buildFavorites(invoiceAccounts, context)

            invoiceAccounts
                .forEach { invoiceAccount ->
                    val alsoInFavorite = favorites.any { fav -> !fav.isMostUsed && fav.invoiceAccount.token == invoiceAccount.token }
                    generated.add(
                        StatefulInvoiceAccount(
                            invoiceAccount,
                            StatefulInvoiceAccount.AccountState.OpenState,
                            alsoInFavorite
                        )
                    )
                }

            return generated
        }

        /**
         * Returns the cached list itself, with the merged most-used items appended to it.
         */
        private fun buildFavorites(invoiceAccounts: List<InvoiceAccount>, context: Context): ArrayList<InvoiceFavorite> {
            // Load from cache
            val cacheManager = CacheManager.getInstance(SecureStore.getInstance(context))
            val favorites = cacheManager.getCachedItems(invoiceAccounts)
            val mostUsed = cacheManager.mergeCachedItems(invoiceAccounts, favorites)
            favorites.addAll(mostUsed)
            return favorites
        }

    }

}
