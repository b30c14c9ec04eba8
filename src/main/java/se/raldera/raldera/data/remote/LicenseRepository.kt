/*
 * Exposes the LicenseApi EULA endpoints as Observables that subscribe and unsubscribe on the io
 * scheduler, leaving the observation thread to the caller. acceptEula builds its JSON body by hand
 * and returns null instead of an Observable when that fails.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import se.raldera.raldera.AppLogger
import se.raldera.raldera.api.LicenseApi
import se.raldera.raldera.data.model.Eula
import se.raldera.raldera.data.model.EulaLicenseData
import se.raldera.raldera.data.security.ApplicationVoid
import se.raldera.raldera.h.api.EulaService

class LicenseRepository(context: Context) : RetrofitFactory(), EulaService {
    private val licenseApi: LicenseApi = RetrofitFactory.createService(context, LicenseApi::class.java)

    override fun getEula(eulaVersion: Int): Observable<Eula> {
        return licenseApi.getEula(eulaVersion)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
    }

    override fun getEulaLicenseData(): Observable<EulaLicenseData> {
        return licenseApi.getEulaVersions()
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
    }

    override fun acceptEula(eulaVersion: Int, eulaText: String): Observable<Response<ApplicationVoid>>? {
        try {
            // With version 3 this produces {"eulaVersion":3,"eulaText":"…","signature":null}.
            // JSONObject.NULL keeps the signature key present with a null value rather than
            // leaving it out.
            val jsonEula = JSONObject().apply {
                put("eulaVersion", eulaVersion)
                put("eulaText", eulaText)
                put("signature", JSONObject.NULL)
            }
            val requestBody = jsonEula.toString().toRequestBody("application/json".toMediaTypeOrNull())
            return licenseApi.approveEula(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
        } catch (e: JSONException) {
            AppLogger.logError("LicenseNetworkConnection", e.localizedMessage)
        }

        // Reached only after a JSONException has been logged, so callers must handle a null
        // return.
        return null
    }
}
