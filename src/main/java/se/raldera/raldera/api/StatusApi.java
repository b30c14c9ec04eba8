/*
 * Retrofit interface for card information, account view, card transactions and a ping. All four
 * are GET calls tagged with a SecureStore.SecurityLevel for the request interceptor. Each has an
 * untagged overload that goes through StatusApiDefaults: getTransactions defaults to
 * SecurityLevel.DeviceBound and the rest to SecurityLevel.Default. The two getCardInformation
 * calls share one path and differ only in whether the customerCommitment query is sent.
 */
package se.raldera.raldera.api;

import io.reactivex.Observable;

import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Tag;

import se.raldera.raldera.data.model.AccountView;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardTransactions;
import se.raldera.raldera.cache2.SecureStore;

public interface StatusApi {
    @retrofit2.http.GET("status/v2/card-information")
    Observable<CardInformation> getCardInformation(@Query("customerCommitment") String customerCommitment, @Tag SecureStore.SecurityLevel level);
    default Observable<CardInformation> getCardInformation(String customerCommitment) { return StatusApiDefaults.getCardInformation(this, customerCommitment, null, 2, null); }

    @retrofit2.http.GET("status/v2/card-information")
    Observable<CardInformation> getCardInformation(@Tag SecureStore.SecurityLevel level);
    /**
     * The level is the only parameter, so mask bit 1 marks it.
     */
    default Observable<CardInformation> getCardInformation() { return StatusApiDefaults.getCardInformation(this, null, 1, null); }

    @retrofit2.http.GET("status/v1/account-view/{cardToken}")
    Observable<AccountView> getAccountView(@Path(value = "cardToken") String cardToken, @Tag SecureStore.SecurityLevel level);
    default Observable<AccountView> getAccountView(String cardToken) { return StatusApiDefaults.getAccountView(this, cardToken, null, 2, null); }

    /**
     * fromDate and toDate are sent exactly as given; this interface checks no date format.
     */
    @retrofit2.http.GET("status/v1/card-transactions/{cardToken}")
    Observable<CardTransactions> getTransactions(@Path(value = "cardToken") String cardToken, @Query(value = "fromDate") String startDate, @Query(value = "toDate") String endDate, @Tag SecureStore.SecurityLevel level);
    /**
     * Mask 8 is the fourth-parameter bit, the level. The card token and both dates pass through
     * unchanged.
     */
    default Observable<CardTransactions> getTransactions(String cardToken, String startDate, String endDate) { return StatusApiDefaults.getTransactions(this, cardToken, startDate, endDate, null, 8, null); }

    /**
     * Called without a level, the ping gets a Default level, so it sends the same credentials as
     * the other Default calls.
     */
    @retrofit2.http.GET("status/v1/ping")
    io.reactivex.Completable getStatus(@Tag SecureStore.SecurityLevel level);
    default io.reactivex.Completable getStatus() { return StatusApiDefaults.getStatus(this, null, 1, null); }

    public final class StatusApiDefaults {
        /**
         * Every helper here follows one rule. A non-null last argument always throws. Otherwise a
         * set mask bit puts a new level in place before the tagged method is called.
         */
        public static io.reactivex.Completable getStatus(StatusApi statusApi, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStatus");
            } else if ((i & 1) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return statusApi.getStatus(securityLevel);
        }

        public static Observable getAccountView(StatusApi statusApi, String str, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccountView");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return statusApi.getAccountView(str, securityLevel);
        }

        /**
         * This is the only helper in this class whose fallback is DeviceBound rather than Default.
         */
        public static Observable getTransactions(StatusApi statusApi, String str, String str2, String str3, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransactions");
            } else if ((i & 8) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return statusApi.getTransactions(str, str2, str3, securityLevel);
        }

        /**
         * Of the two helpers with this name, this one keeps the customerCommitment argument and
         * checks bit 2.
         */
        public static Observable getCardInformation(StatusApi statusApi, String str, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCardInformation");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return statusApi.getCardInformation(str, securityLevel);
        }

        /**
         * This overload has the level as its first parameter, so it checks bit 1.
         */
        public static Observable getCardInformation(StatusApi statusApi, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCardInformation");
            } else if ((i & 1) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return statusApi.getCardInformation(securityLevel);
        }
    }
}
