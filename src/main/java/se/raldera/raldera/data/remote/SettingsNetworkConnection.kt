/*
 * Implements CardService by building JSON bodies for card setting changes and sending them through
 * SettingsApi, plus a read of a card's settings. The three update methods return null when JSON
 * building throws, after reporting the error through ServiceError. deleteCard wraps a
 * setPersonalCode request in a Completable: its body carries a client secret derived from the pin
 * through SecureStore. The inner subscription is tracked in a CompositeDisposable shared by the
 * instance.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import android.util.Base64
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import se.raldera.raldera.cache2.AuthUtils
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.cache2.exceptions.NoSessionException
import se.raldera.raldera.data.model.CardSettings
import se.raldera.raldera.data.model.PaymentMode
import se.raldera.raldera.data.security.SessionVoid
import se.raldera.raldera.h.api.CardService
import se.raldera.raldera.service.failure.ServiceError
import se.raldera.raldera.session.error.SessionFailure
import se.raldera.raldera.api.SettingsApi

class SettingsNetworkConnection(context: Context) : RetrofitFactory(), CardService {
    private val settingsApi: SettingsApi
    /**
     * Obtained once in init through SecureStore.getInstance; only deleteCard uses it, to derive
     * the client secret.
     */
    private val securityHelper: SecureStore;
    private val context: Context;
    /**
     * Collects the inner subscriptions started by deleteCard; each one is added when it
     * subscribes.
     */
    private val disposables: CompositeDisposable;

    init {
        // Uses createService, so no Retrofit instance is kept and this class has no
        // ignored-exceptions setter.
        this.settingsApi = RetrofitFactory.createService(context, SettingsApi::class.java);
        this.securityHelper = SecureStore.getInstance(context);
        this.context = context;
        this.disposables = CompositeDisposable();
    }

    /**
     * Sends {"codelessSettings":[{"cardToken":...,"personalCodeLimit":...}]}, a one-element array.
     * personalCodeLimit is put as the PaymentMode object itself, so how it appears in the JSON
     * depends on how JSONObject writes that type.
     */
    override fun updateCardSettings(cardToken: String, personalCodeLimit: PaymentMode): Observable<SessionVoid>? {
        val jsonObject = JSONObject();
        try {
            jsonObject.put("cardToken", cardToken);
            jsonObject.put("personalCodeLimit", personalCodeLimit);

            val array = JSONArray();
            array.put(jsonObject);

            val jsonSettings = JSONObject();
            jsonSettings.put("codelessSettings", array);

            val body = jsonSettings.toString().toRequestBody("application/json".toMediaTypeOrNull());

            return settingsApi.setCodelessPayment(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
        } catch (e: JSONException) {
            // Reports the failure through a new ServiceError, then falls through to return null.
            ServiceError().reportInternalError(e.message);
        }

        return null;
    }

    /**
     * Sends foreignPurchase to the setForeignPurchaseCardSettings endpoint. It returns null when building the
     * JSON throws.
     */
    override fun setCardEnabled(cardToken: String, foreignPurchase: Boolean): Observable<SessionVoid>? {
        val jsonObject = JSONObject();
        try {
            jsonObject.put("cardToken", cardToken);
            jsonObject.put("foreignPurchase", foreignPurchase);

            val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

            return settingsApi.setForeignPurchaseCardSettings(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
        } catch (e: JSONException) {
            ServiceError().reportInternalError(e.message);
        }

        return null;
    }

    /**
     * Sends internetPurchase to the setInternetPurchaseSettings endpoint. It returns null when building
     * the JSON throws.
     */
    override fun setCardNotifications(cardToken: String, internetPurchase: Boolean): Observable<SessionVoid>? {
        val jsonObject = JSONObject();
        try {
            jsonObject.put("cardToken", cardToken);
            jsonObject.put("internetPurchase", internetPurchase);

            val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

            return settingsApi.setInternetPurchaseSettings(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
        } catch (e: JSONException) {
            ServiceError().reportInternalError(e.message);
        }

        return null;
    }

    override fun getCardSettings(cardToken: String): Observable<CardSettings> {
        // The token goes through AuthUtils.toUrlSafe before it is used in the request.
        return settingsApi.getCardSettings(AuthUtils.toUrlSafe(cardToken)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Completable.create runs this block on each subscription, so each subscriber computes the
     * secret and sends the request again. Exceptions other than the two caught below are not
     * handled here; Completable.create passes them to the subscriber as an error.
     */
    override fun deleteCard(pin: String): Completable {
        return Completable.create { emitter ->
            val jsonObject = JSONObject();

            try {
                // The pin becomes a client secret at the PinCode security level. Building it can
                // throw NoSessionException, which is caught below.
                jsonObject.put("clientHashLevel2", Base64.encodeToString(securityHelper.computeClientSecret(context, SecureStore.SecurityLevel.PinCode(pin)), Base64.NO_WRAP));
                val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

                // The request runs on io and its result is observed on the Android main thread, so
                // the outer emitter signals completion or error on the main thread.
                settingsApi.setPersonalCode(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableObserver {

                    private var subscription: Disposable? = null

                    // The handle is kept locally as well as in the shared disposables so that this
                    // one entry can be removed on its own later.
                    override fun onSubscribe(d: Disposable) {
                        subscription = d;
                        disposables.add(d);
                    }

                    override fun onComplete() {
                        emitter.onComplete();
                        // Only this request's subscription is removed from disposables. This happens
                        // only on completion, not on error.
                        subscription?.let { disposables.remove(it) };
                    }

                    // Forwards the error to the outer emitter and leaves disposables as they are.
                    override fun onError(e: Throwable) {
                        emitter.onError(e);
                    }
                });
            } catch (e: JSONException) {
                // The JSON error is reported first and then forwarded, so the subscriber still
                // receives it.
                ServiceError().reportInternalError(e.message);
                emitter.onError(e);
            } catch (e: NoSessionException) {
                // A missing session is recorded through SessionFailure before the error reaches
                // the subscriber.
                SessionFailure().setNoSession();
                emitter.onError(e);
            }
        }
    }
}
