/*
 * Sends session acquire and identify requests as JSON bodies through a SessionApi built from this
 * class's own Retrofit instance, with subscription and disposal on the io scheduler. The Retrofit
 * instance is kept so setIgnoredExceptions can adjust its error-handling adapters.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.data.model.Acquire
import se.raldera.raldera.data.model.SessionIdentify
import se.raldera.raldera.network.adapter.ErrorHandlingCallAdapterFactory
import se.raldera.raldera.api.SessionApi

class SessionNetworkConnection(context: Context) : RetrofitFactory() {

    private val retrofit: Retrofit
    private val sessionApi: SessionApi

    init {
        retrofit = RetrofitFactory.createRetrofit(context)
        sessionApi = retrofit.create(SessionApi::class.java)
    }

    /**
     * otherDevice is the negation of primary, so a primary device sends otherDevice false.
     */
    fun acquireSession(primary: Boolean): Observable<Acquire> {
        val jsonObject = JSONObject();
        jsonObject.put("otherDevice", !primary);
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

        return sessionApi.acquire(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Returns null when building the body throws a JSONException.
     */
    fun identifySession(identificationOrderRef: String): Observable<SessionIdentify>? {
        try {
            val jsonObject = JSONObject();
            jsonObject.put("identificationOrderRef", identificationOrderRef);
            val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull());

            // The Default security level is passed as a second argument next to the body; how it
            // is applied is decided by SessionApi.
            return sessionApi.identify(body, SecureStore.SecurityLevel.Default()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
        } catch (e: JSONException) {
            e.localizedMessage;
        }

        return null;
    }

    /**
     * Forwards the list to each ErrorHandlingCallAdapterFactory on this Retrofit, the same way the
     * registration connection does.
     */
    fun <T : Class<*>> setIgnoredExceptions(ignoredExceptions: List<T>) {

        for (factory in retrofit.callAdapterFactories()) {
            if (factory is ErrorHandlingCallAdapterFactory) {
                factory.setPassThroughErrorsForAll(ignoredExceptions)
            }
        }
    }
}
