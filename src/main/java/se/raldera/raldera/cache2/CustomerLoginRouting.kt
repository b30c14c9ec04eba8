/*
 * Decides where a customer goes after login, using the card data and a stored commitment choice.
 * createLoginRoute looks up SecureStore and CacheManager, then wraps routeCustomerCommitment in a
 * Single, so the routing work runs only when something subscribes, and again for each
 * subscription. routeCustomerCommitment caches the card data and reads the commitment kept in
 * SecureStore through CustomerCommitmentStorage. It may write INVOICE back to both that store and
 * the cache manager, and it finishes by emitting either a LoginResult or an error.
 */
package se.raldera.raldera.cache2

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import se.raldera.raldera.AppLogger
import se.raldera.raldera.cache.CacheKey
import se.raldera.raldera.data.model.CardInformation
import se.raldera.raldera.ui.content.startguide.content.LoginPresenter.LoginResult

class CustomerLoginRouting {
    companion object {

        /**
         * The store and cache manager are fetched right away, on the caller's thread, while the
         * routing itself waits until the returned Single is subscribed.
         */
        fun createLoginRoute(
            cardInformation: CardInformation,
            context : Context,
            raldeRaLogTag : String
        ) : Single<LoginResult>
        {
            val securityHelper = SecureStore.getInstance(context)
            val cacheManager = CacheManager.getInstance(securityHelper)

            // Single.create runs this block once per subscriber, so subscribing again repeats the
            // cache write and any commitment write.
            val loginRoute = Single.create<LoginResult> {singleSubscriber ->
                routeCustomerCommitment(cacheManager, cardInformation, securityHelper, raldeRaLogTag, singleSubscriber)
            }
            return loginRoute
        }

        private fun routeCustomerCommitment(
            cacheHelper: CacheManager,
            cardInformation: CardInformation,
            securityHelper: SecureStore,
            raldeRaLogTag: String,
            singleSubscriber: SingleEmitter<LoginResult>
        )
        {

            // The card data is cached before the account check below, so it is stored even when
            // the route ends in an error.
            cacheHelper.cacheObject(
                cardInformation,
                CacheKey.CARD_INFORMATION,
                DateUtils.getFreshnessDateForCardInformation()
            )

            val userId = cardInformation.mmkId()
            val invoice = cardInformation.cards()
            val private = cardInformation.invoiceAccounts()
            // hasPrivate comes from cards() and hasInvoice comes from invoiceAccounts(), and every
            // branch below decides by these two flags.
            val hasPrivate = !invoice.isNullOrEmpty()
            val hasInvoice = !private.isNullOrEmpty()
            // When neither list has entries, the Single fails instead of emitting a LoginResult.
            if (hasPrivate || hasInvoice) {
                when (CustomerCommitmentStorage.getCommitment(securityHelper)) {
                    CustomerCommitment.NOT_SET -> {
                        // With no saved choice, having both lists or only invoiceAccounts() saves
                        // INVOICE and goes home. For example, cards() with one entry,
                        // invoiceAccounts() empty and a non-empty mmkId gives
                        // SHOW_CUSTOMER_NOT_AUTHENTICATED with NOT_SET. The same lists with an
                        // empty mmkId reach the final else and give the same result.
                        if (hasPrivate && hasInvoice) {
                            // Default to invoice
                            val newCommitment = CustomerCommitment.INVOICE
                            // Both the persisted store and the cache manager are set, so reads
                            // from either one return INVOICE afterwards.
                            CustomerCommitmentStorage.setCommitment(securityHelper, newCommitment)
                            cacheHelper.setCustomerCommitment(newCommitment)
                            singleSubscriber.onSuccess(
                                LoginResult(
                                    LoginResult.Action.PROCEED_TO_HOME,
                                    null,
                                    null
                                )
                            )
                        } else if (hasPrivate && !userId.isNullOrEmpty()) {
                            // Private commitment only, show not authenticated
                            singleSubscriber.onSuccess(
                                LoginResult(
                                    LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED,
                                    null,
                                    CustomerCommitment.NOT_SET
                                )
                            )
                        } else if (hasInvoice) {
                            // Invoice commitment, proceed to home
                            val newCommitment = CustomerCommitment.INVOICE
                            CustomerCommitmentStorage.setCommitment(securityHelper, newCommitment)
                            cacheHelper.setCustomerCommitment(newCommitment)
                            singleSubscriber.onSuccess(
                                LoginResult(
                                    LoginResult.Action.PROCEED_TO_HOME,
                                    null,
                                    null
                                )
                            )
                        } else {
                            singleSubscriber.onSuccess(
                                LoginResult(
                                    LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED,
                                    null,
                                    CustomerCommitment.NOT_SET
                                )
                            )
                        }
                    }
                    // A saved PRIVATE choice is not changed here, and it leads to the
                    // not-authenticated result whatever lists the card data holds.
                    CustomerCommitment.PRIVATE -> {
                        // Private commitment, show not authenticated
                        AppLogger.logInfo(raldeRaLogTag, "Customer is private")
                        singleSubscriber.onSuccess(
                            LoginResult(
                                LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED,
                                null,
                                CustomerCommitment.PRIVATE
                            )
                        )
                    }

                    // A saved INVOICE choice still needs entries in invoiceAccounts(). Without
                    // them, the result carries INVOICE as its third value instead of NOT_SET.
                    CustomerCommitment.INVOICE -> {
                        // Proceed to home only if there are invoice accounts
                        if (hasInvoice) {
                            AppLogger.logInfo(raldeRaLogTag, "Customer is invoice")
                            val newCommitment = CustomerCommitment.INVOICE
                            // This writes the same INVOICE value again, and the next line also
                            // puts it into the cache manager.
                            CustomerCommitmentStorage.setCommitment(securityHelper, newCommitment)
                            cacheHelper.setCustomerCommitment(newCommitment)
                            singleSubscriber.onSuccess(
                                LoginResult(
                                    LoginResult.Action.PROCEED_TO_HOME,
                                    null,
                                    null
                                )
                            )
                        } else {
                            AppLogger.logInfo(raldeRaLogTag, "Customer not authenticated")
                            singleSubscriber.onSuccess(
                                LoginResult(
                                    LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED,
                                    null,
                                    CustomerCommitment.INVOICE
                                )
                            )
                        }
                    }
                }
            } else {
                // Subscribers receive this plain Throwable through onError, and no LoginResult is
                // emitted.
                singleSubscriber.onError(Throwable("cardInformation had no account data"))
            }
        }
    }
}
