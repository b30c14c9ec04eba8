/*
 * Shows invoice accounts as expandable summary rows beside a favorites list, both filtered by a
 * search string. init reads the accounts from the activity intent, builds favorites from stored
 * entries and suggestions from securityHelper, shows them and then fetches card information from
 * the network. On success the result is cached and replaces the rows; on error the rows are
 * rebuilt from the intent. visibleAccounts and favoriteAccounts are shared mutable state, and
 * every change ends in refreshUi, which sets the observable flags and pushes filtered lists to the
 * view. init must run first, since it attaches the view and fills both lists.
 */
package se.raldera.raldera.ui.content.home.invoiceaccounts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import se.raldera.raldera.cache2.CacheManager
import se.raldera.raldera.cache2.DateUtils
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.data.model.DynamicContent
import se.raldera.raldera.data.remote.StatusNetworkConnection
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.cache.CacheKey
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.carddata.InvoiceAccount2
import se.raldera.raldera.carddata.fromRalderaInvoiceCard
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount

class InvoicesPresenter(
    private val context: Context,
    private val securityHelper: SecureStore,
    private val ralderaStorage: AppPreferences,
    private val statusNetworkConnection: StatusNetworkConnection
) : BaseViewModel<CardListView>(), ViewModel {

    /**
     * Holds the card information request and the background favorite merges; cleared when the
     * close button is clicked.
     */
    private val disposables = CompositeDisposable()
    /**
     * A blank value means no filtering; otherwise it is matched case-insensitively against each
     * invoice recipient.
     */
    private var searchString: String = ""
    /**
     * Rows are never edited in place: each change builds new rows with copy, then clears and
     * refills this list.
     */
    private val visibleAccounts = mutableListOf<StatefulInvoiceAccount>()
    /**
     * Holds both stored favorites and suggested entries, told apart by isMostUsed.
     */
    private val favoriteAccounts = mutableListOf<InvoiceFavorite>()
    /**
     * Computed in init with no current favorites; toggleFavorite uses it only to check whether a
     * token is suggested.
     */
    private var mostUsedAccounts = listOf<InvoiceFavorite>()
    private val cardInfoStore =
        CacheManager.getInstance(securityHelper)
    /**
     * Read once at construction; supplies the available-amount warning limit used when converting
     * fetched card information.
     */
    private val dynamicContent: DynamicContent? = cardInfoStore.getCache(
        CacheKey.DYNAMIC_CONTENT.name,
        DynamicContent::class.java
    )

    /**
     * Null when the context is not an Activity; then no intent is read and init shows nothing.
     */
    private val activity = context as? Activity

    val loading: ObservableBoolean = ObservableBoolean(false)

    val swipeTooltipShown: ObservableBoolean = ObservableBoolean(false)

    val searchVisible: ObservableBoolean = ObservableBoolean(true)

    val cardInfoEnabled: ObservableBoolean = ObservableBoolean(true)

    /**
     * Clearing first means a pending fetch result no longer reaches the list after closing.
     */
    fun onCloseClicked(view: View) {
        disposables.clear()
        viewModel.close()
    }

    fun onAddCardClicked(view: View) {
        viewModel.showEmpty()
    }

    fun onSearchChanged(searchString: String) {
        this.searchString = searchString
        refreshUi()
    }

    /**
     * The stored flag is the inverse of the shown state, so showing the tooltip records it as not
     * closed.
     */
    fun onSwipeTooltipToggled(toggled: Boolean) {
        ralderaStorage.setSwipeFavoritesTooltipClosed(context, !toggled)
        swipeTooltipShown.set(toggled)
        refreshUi()
    }

    /**
     * Toggles the row with the given token and collapses every other row, so at most one row is
     * expanded; selecting an expanded row collapses it.
     */
    fun setSelectedAccount(invoiceAccountToken: String) {
        val updated = visibleAccounts.map {
            val selected = it.account.token == invoiceAccountToken
            it.copy(
                isExpanded = selected && !it.isExpanded
            )
        }
        visibleAccounts.clear()
        visibleAccounts.addAll(updated)

        refreshUi()
    }

    /**
     * Throws NoSuchElementException when no visible row has the token. A token not yet in
     * favorites is added as a non-suggested entry; one that is also suggested is replaced by a
     * copy with isMostUsed flipped and showTitle kept; any other is removed.
     */
    fun toggleFavorite(invoiceAccountToken: String) {
        val selected = visibleAccounts.first { it.account.token == invoiceAccountToken }
        val favorite = InvoiceFavorite(selected.account, false)
        val isMostUsed: InvoiceFavorite? = mostUsedAccounts.firstOrNull { mostUsed ->
            mostUsed.invoiceAccount.token == invoiceAccountToken
        }
        val existingFavorite: InvoiceFavorite? = favoriteAccounts.firstOrNull { stored ->
            stored.invoiceAccount.token == invoiceAccountToken
        }
        when {
            existingFavorite == null -> {
                favoriteAccounts.add(favorite)
            }
            isMostUsed != null -> {
                // A suggested account moves between the favorite and most used groups
                val movedAccount = InvoiceFavorite(
                    existingFavorite.invoiceAccount,
                    !existingFavorite.isMostUsed
                )
                movedAccount.showTitle = existingFavorite.showTitle
                favoriteAccounts.remove(existingFavorite)
                favoriteAccounts.add(movedAccount)
            }
            else -> {
                favoriteAccounts.remove(existingFavorite)
            }
        }
        // Recomputed because adding, moving or removing an entry can change which entry is first
        // in its group.
        setTitleFlags(favoriteAccounts)
        val accounts = visibleAccounts.map { it.account }
        // The merge runs on the io scheduler and its result is not observed, so the row update
        // below does not wait for it.
        disposables.add(
            Completable.create { emitter ->
                CacheManager.getInstance(securityHelper)
                    .mergeItems(favorite, accounts)
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
        // A row counts as favorite only when a matching entry is not suggested, so moving an entry
        // into the suggested group clears the row's flag.
        val updated = visibleAccounts.map {
            it.copy(isFavorite = favoriteAccounts.any { favorite ->
                favorite.invoiceAccount.token == it.account.token &&
                        !favorite.isMostUsed
            })
        }
        visibleAccounts.clear()
        visibleAccounts.addAll(updated)
        refreshUi()
    }

    /**
     * Rebuilds rows from the intent extra, or from an empty list when it is missing. Rows are open
     * when cached card information is fresh and blocked otherwise.
     */
    private fun loadInvoicesFromIntent() {
        val invoices =
            activity?.intent?.getSerializableExtra("invoices") as? List<InvoiceAccount>
                ?: listOf()
        val cardInfoFresh = cardInfoStore.isFresh(CacheKey.CARD_INFORMATION.name)
        val visible = invoices.map {
            StatefulInvoiceAccount(
                it,
                if (cardInfoFresh) {
                    StatefulInvoiceAccount.AccountState.OpenState
                } else {
                    StatefulInvoiceAccount.AccountState.BlockedState
                },
                favoriteAccounts.any { favorite ->
                    favorite.invoiceAccount.token == it.token &&
                            !favorite.isMostUsed
                },
                isExpanded = false,
                disposableAmount = it.availableAmount
            )
        }
        visibleAccounts.clear()
        visibleAccounts.addAll(visible)
        refreshUi()
    }

    override fun init(view: CardListView, state: Bundle?) {
        // The base init always receives a Bundle, even when no state was saved.
        val safeState = state ?: Bundle()
        super.init(view, safeState)

        // A missing extra or one that is not a List gives null and skips the rest of init.
        val invoices =
            activity?.intent?.getSerializableExtra("invoices") as? List<InvoiceAccount>
        swipeTooltipShown.set(!ralderaStorage.isSwipeFavoritesTooltipClosed(context))

        if (invoices != null) {
            // Computed against an empty favorites list, so it can differ from the suggestions in
            // buildFavorites, which take the stored favorites into account.
            mostUsedAccounts = securityHelper.suggestFavorites(
                invoiceAccounts = invoices,
                currentFavorites = emptyList()
            )
            favoriteAccounts.addAll(buildFavorites(invoices))
            // Initial rows are open when cached card information is fresh and closed otherwise; a
            // successful fetch replaces them with open rows.
            val cardInfoFresh = cardInfoStore.isFresh(CacheKey.CARD_INFORMATION.name)
            val visible = invoices.map {
                StatefulInvoiceAccount(
                    it,
                    if (cardInfoFresh) {
                        StatefulInvoiceAccount.AccountState.OpenState
                    } else {
                        StatefulInvoiceAccount.AccountState.ClosedState
                    },
                    favoriteAccounts.any { favorite ->
                        favorite.invoiceAccount.token == it.token &&
                                !favorite.isMostUsed
                    },
                    isExpanded = false,
                    disposableAmount = it.availableAmount
                )
            }
            // This path appends without clearing; it relies on the list being empty before init.
            visibleAccounts.addAll(visible)
            refreshUi()
            // Started after the intent data is shown, so rows are visible while the request runs.
            fetchCardInformation()
        }
    }

    /**
     * Takes exactly one emission; singleOrError fails on none or several. Results are observed on
     * the main thread. On success the card information is cached with a freshness date, each
     * invoice account is converted with the warning limit (0.0 when dynamic content is missing),
     * and the rows are replaced with open ones keeping current favorite flags. On error the intent
     * list is reloaded.
     */
    private fun fetchCardInformation() {
        val visibleInvoices = mutableListOf<InvoiceAccount>()
        disposables.add(statusNetworkConnection.getCardInformation()
            .singleOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Fall back to the invoices passed with the intent
                loadInvoicesFromIntent()
            }
            .subscribe { cardInformation ->
                cardInfoStore.cacheObject(
                    cardInformation,
                    CacheKey.CARD_INFORMATION,
                    DateUtils.getFreshnessDateForCardInformation()
                )
                cardInformation.invoiceAccounts()
                val availableAmountWarningLimit =
                    dynamicContent?.content()?.availableAmountWarningLimit() ?: 0.0
                cardInformation.invoiceAccounts().forEach { cardInfoInvoiceAccount ->
                    visibleInvoices.add(
                        InvoiceAccount.fromRalderaInvoiceCard(
                            InvoiceAccount2(cardInfoInvoiceAccount),
                            availableAmountWarningLimit
                        )
                    )
                }
                val visible = visibleInvoices.map {
                    StatefulInvoiceAccount(
                        it,
                        StatefulInvoiceAccount.AccountState.OpenState,
                        favoriteAccounts.any { favorite ->
                            favorite.invoiceAccount.token == it.token &&
                                    !favorite.isMostUsed
                        },
                        isExpanded = false,
                        disposableAmount = it.availableAmount
                    )
                }
                visibleAccounts.clear()
                visibleAccounts.addAll(visible)
                refreshUi()
            })
    }

    // Within each group (most used or not) only the first favorite by recipient shows the title
    private fun setTitleFlags(allFavorites: List<InvoiceFavorite>) {
        // Example: non-suggested favorites for recipients B and A and a suggested one for C give A
        // and C showTitle true and B false. sortedBy returns a new list of the same objects, so
        // the flags land on the caller's entries.
        allFavorites.groupBy { favorite -> favorite.isMostUsed }.forEach { (_, favorites) ->
            favorites.sortedBy { favorite ->
                favorite.invoiceAccount.invoiceRecipient
            }.forEachIndexed { index, invoiceFavorite ->
                invoiceFavorite.showTitle = index == 0
            }
        }
    }

    /**
     * Stored favorites come first, then suggestions computed against them, each sorted by
     * recipient, with title flags set per group before returning.
     */
    private fun buildFavorites(sortedInvoices: List<InvoiceAccount>): List<InvoiceFavorite> {
        val storedFavorites =
            securityHelper.loadFavorites(sortedInvoices).sortedBy { storedFavorite ->
                storedFavorite.invoiceAccount.invoiceRecipient
            }
        val mostUsedAccounts = securityHelper.suggestFavorites(
            invoiceAccounts = sortedInvoices,
            currentFavorites = storedFavorites
        ).sortedBy { mostUsed ->
            mostUsed.invoiceAccount.invoiceRecipient
        }

        setTitleFlags(storedFavorites + mostUsedAccounts)
        return storedFavorites + mostUsedAccounts
    }

    private fun filterFavoritesBySearch(allFavorites: List<InvoiceFavorite>) {
        // Both filter methods lock the presenter; nothing is shown while no view model is
        // attached.
        synchronized(this) {
            viewModel?.let { safeVM ->
                val filtered = allFavorites.filter { favorite ->
                    searchString.isBlank() || favorite.invoiceAccount.invoiceRecipient.contains(
                        searchString,
                        ignoreCase = true
                    )
                }
                safeVM.showCards(filtered)
            }
        }
    }

    /**
     * Rows are filtered by recipient the same way as favorites; a blank search shows every row.
     */
    private fun filterVisibleBySearch(allAccounts: List<StatefulInvoiceAccount>) {
        synchronized(this) {
            viewModel?.let { safeVM ->
                val filtered = allAccounts.filter { stateful ->
                    searchString.isBlank() || stateful.account.invoiceRecipient.contains(
                        searchString,
                        ignoreCase = true
                    )
                }
                safeVM.showSummaries(filtered)
            }
        }
    }

    /**
     * Both flags use the same threshold of more than four rows: with five rows search is shown and
     * loading is set unless a search is entered, while four or fewer hide search. cardInfoEnabled
     * follows cache freshness at every refresh.
     */
    private fun refreshUi() {
        loading.set(visibleAccounts.size > 4 && searchString.isBlank())
        searchVisible.set(visibleAccounts.size > 4)
        filterVisibleBySearch(visibleAccounts)
        filterFavoritesBySearch(favoriteAccounts)
        cardInfoEnabled.set(cardInfoStore.isFresh(CacheKey.CARD_INFORMATION.name))
    }
}
