/*
 * Implements CardInfoService with read-only calls to StatusApi for card information, a status
 * check, transactions in a date range and an account view. No method builds a request body; each
 * returns the API stream directly.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import se.raldera.raldera.cache2.AuthUtils
import se.raldera.raldera.data.model.AccountView
import se.raldera.raldera.data.model.CardInformation
import se.raldera.raldera.data.model.CardTransactions
import se.raldera.raldera.h.api.CardInfoService
import se.raldera.raldera.api.StatusApi

/**
 * Every call is subscribed and disposed on the io scheduler. Card tokens go through
 * AuthUtils.toUrlSafe first.
 */
class StatusNetworkConnection(context: Context) : RetrofitFactory(), CardInfoService {
    private val statusApi: StatusApi

    init {
        // Uses createService, so only the API proxy is kept and no Retrofit instance is stored.
        this.statusApi = RetrofitFactory.createService(context, StatusApi::class.java);
    }

    /**
     * Calls the overload with no argument; fetchCardInformation uses the one that takes
     * customerCommitment.
     */
    override fun getCardInformation(): Observable<CardInformation> {
        return statusApi.getCardInformation().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Not part of CardInfoService, since it has no override; the Completable signals only
     * completion or error.
     */
    fun getStatus(): Completable {
        return statusApi.getStatus().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    override fun fetchCardInformation(customerCommitment: String): Observable<CardInformation> {
        return statusApi.getCardInformation(customerCommitment).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Both date strings are passed through unchanged; only the card token is converted.
     */
    override fun getCardTransactions(cardToken: String, fromDateAsString: String, toDateAsString: String): Observable<CardTransactions> {
        return statusApi.getTransactions(AuthUtils.toUrlSafe(cardToken), fromDateAsString, toDateAsString).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    override fun getAccountView(cardToken: String): Observable<AccountView> {
        return statusApi.getAccountView(AuthUtils.toUrlSafe(cardToken)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }
}
