/*
 * Builds JSON request bodies for device registration, identification and client-hash registration,
 * and sends them through a RegistrationApi created in init from a Retrofit instance built for the
 * given context. Each request returns the API's Observable or Completable with subscription and
 * disposal moved to the io scheduler. The Retrofit instance is kept as a field so
 * setIgnoredExceptions can reach its call adapter factories later. Methods that build their body
 * inside a try return null instead of a stream when a JSONException is thrown, so callers must
 * handle null.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import android.util.Base64
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import se.raldera.raldera.AppLogger
import se.raldera.raldera.data.model.RegisterDevice
import se.raldera.raldera.data.model.RegistrationIdentify
import se.raldera.raldera.network.adapter.ErrorHandlingCallAdapterFactory
import se.raldera.raldera.api.RegistrationApi

class RegistrationNetworkConnection(context: Context) : RetrofitFactory() {

    /**
     * Kept as a field, not only used to create the API, because setIgnoredExceptions reads its
     * callAdapterFactories.
     */
    private val retrofit: Retrofit
    private val registrationApi: RegistrationApi

    init {
        retrofit = RetrofitFactory.createRetrofit(context)
        registrationApi = retrofit.create(RegistrationApi::class.java)
    }

    /**
     * Sends the id number as pnrForTest with otherDevice fixed to false; there is no try here, so
     * a JSONException from put reaches the caller instead of producing null.
     */
    fun registerTestDevice(personalIdNumber: String): Observable<RegisterDevice> {
        val jsonObject = JSONObject();
        jsonObject.put("pnrForTest", personalIdNumber);
        jsonObject.put("otherDevice", false);
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

        return registrationApi.registerDevice(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * otherDevice is the negation of primary, so primary = true sends {"otherDevice":false}.
     */
    fun registerDevice(primary: Boolean): Observable<RegisterDevice> {
        val jsonObject = JSONObject();
        jsonObject.put("otherDevice", !primary);
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

        return registrationApi.registerDevice(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * On JSONException the message is logged with this class name as tag and the method returns
     * null.
     */
    fun startIdentification(identificationOrderRef: String, deviceId: String): Observable<RegistrationIdentify>? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("identificationOrderRef", identificationOrderRef)
            jsonObject.put("deviceId", deviceId)
            val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

            return registrationApi.identify(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
        } catch (e: JSONException) {
            AppLogger.logError("RegistrationNetworkConnection", e.localizedMessage);
        }

        return null;
    }

    /**
     * Only clientHash1 is encoded, as Base64 without line breaks (NO_WRAP); clientHashLevel2 is
     * always sent as an explicit JSON null.
     */
    fun registerClientHashes(deviceToken: String, clientHash1: ByteArray?, clientHash2: ByteArray?, clientAcc: Long): Completable? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("clientHashLevel1", Base64.encodeToString(clientHash1, Base64.NO_WRAP));
            jsonObject.put("clientHashLevel2", JSONObject.NULL);
            jsonObject.put("clientAcc", clientAcc);
            val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

            return registrationApi.registerDeviceParameters(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
        } catch (e: JSONException) {
            AppLogger.logError("RegistrationNetworkConnection", e.localizedMessage);
        }

        return null;
    }

    /**
     * Hands the list to each ErrorHandlingCallAdapterFactory registered on this Retrofit;
     * factories of other types are skipped, and if none match nothing happens.
     */
    fun <T : Class<*>> setIgnoredExceptions(ignoredExceptions: List<T>) {

        for (factory in retrofit.callAdapterFactories()) {
            if (factory is ErrorHandlingCallAdapterFactory) {
                factory.setPassThroughErrorsForAll(ignoredExceptions)
            }
        }
    }
}
