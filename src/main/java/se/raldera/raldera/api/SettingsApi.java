/*
 * Retrofit interface for reading card settings and for changing the personal code, codeless
 * payment, internet purchase and foreign purchase settings. Each call carries a
 * SecureStore.SecurityLevel tag, which the shared interceptor turns into an Authorization header.
 * Every untagged overload here goes through SettingsApiDefaults and gets SecurityLevel.DeviceBound
 * rather than Default. Changing a helper's fallback therefore changes the credentials sent by
 * every caller of the short form.
 */
package se.raldera.raldera.api;

import okhttp3.RequestBody;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;

import se.raldera.raldera.data.model.CardSettings;
import se.raldera.raldera.data.security.SessionVoid;
import se.raldera.raldera.cache2.SecureStore;

public interface SettingsApi {

    @retrofit2.http.GET("settings/card/v1/card-settings/{cardToken}")
    io.reactivex.Observable<CardSettings> getCardSettings(@Path(value = "cardToken") String cardToken, @Tag SecureStore.SecurityLevel level);
    /**
     * Mask 2 marks the level as the second parameter, so the null given for it is replaced and
     * never sent.
     */
    default io.reactivex.Observable<CardSettings> getCardSettings(String cardToken) { return SettingsApiDefaults.getCardSettings(this, cardToken, null, 2, null); }

    /**
     * Completes with no body, whereas the other setters emit a SessionVoid.
     */
    @POST("settings/v1/set-personal-code")
    io.reactivex.Completable setPersonalCode(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);
    default io.reactivex.Completable setPersonalCode(RequestBody body) { return SettingsApiDefaults.setPersonalCode(this, body, null, 2, null); }

    @POST("settings/card/v1/set-internet-purchase-settings")
    io.reactivex.Observable<SessionVoid> setInternetPurchaseSettings(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);
    default io.reactivex.Observable<SessionVoid> setInternetPurchaseSettings(RequestBody body) { return SettingsApiDefaults.setInternetPurchaseSettings(this, body, null, 2, null); }

    @POST("settings/v1/set-codeless-payment")
    io.reactivex.Observable<SessionVoid> setCodelessPayment(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);
    default io.reactivex.Observable<SessionVoid> setCodelessPayment(RequestBody body) { return SettingsApiDefaults.setCodelessPayment(this, body, null, 2, null); }

    @POST("settings/card/v1/set-foreign-purchase-card-settings")
    io.reactivex.Observable<SessionVoid> setForeignPurchaseCardSettings(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);
    default io.reactivex.Observable<SessionVoid> setForeignPurchaseCardSettings(RequestBody body) { return SettingsApiDefaults.setForeignPurchaseCardSettings(this, body, null, 2, null); }

    public final class SettingsApiDefaults {
        /**
         * All five helpers follow the same rule. A non-null last argument always throws
         * UnsupportedOperationException. Otherwise bit 2 of the mask puts a new DeviceBound
         * instance in place of the level before the tagged method is called.
         */
        public static io.reactivex.Completable setPersonalCode(SettingsApi settingsApi, RequestBody c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPersonalCode");
            } else if ((i & 2) != 0) {
                // DeviceBound, not Default, is the fallback throughout this class.
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setPersonalCode(c0Var, securityLevel);
        }

        /**
         * Returns a raw Observable. The tagged method it calls fixes the element type as
         * CardSettings.
         */
        public static io.reactivex.Observable getCardSettings(SettingsApi settingsApi, String str, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCardSettings");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.getCardSettings(str, securityLevel);
        }

        /**
         * The body passes through unchanged; only the level may be replaced.
         */
        public static io.reactivex.Observable setInternetPurchaseSettings(SettingsApi settingsApi, RequestBody c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setInternetPurchaseSettings");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setInternetPurchaseSettings(c0Var, securityLevel);
        }

        /**
         * Same mask handling as the other setters. The level is the second parameter, so its bit
         * is 2.
         */
        public static io.reactivex.Observable setCodelessPayment(SettingsApi settingsApi, RequestBody c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCodelessPayment");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setCodelessPayment(c0Var, securityLevel);
        }

        /**
         * Same rule again. Any caller of the short form is sent with device-bound credentials.
         */
        public static io.reactivex.Observable setForeignPurchaseCardSettings(SettingsApi settingsApi, RequestBody c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setForeignPurchaseCardSettings");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setForeignPurchaseCardSettings(c0Var, securityLevel);
        }
    }
}
