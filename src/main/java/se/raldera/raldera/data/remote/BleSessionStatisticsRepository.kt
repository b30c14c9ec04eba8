/*
 * Builds its own Retrofit client when constructed and uploads computed BLE session statistics as a
 * JSON POST. sendSession wraps the upload in a Completable, so serialization and the network call
 * start only when the returned Completable is subscribed. The inner call's completion or error is
 * forwarded to the outer emitter. Each inner subscription is held in the repository's disposables
 * set until the outer subscriber cancels.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import se.raldera.raldera.api.BleStatisticsApi
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.service.failure.ServiceError

class BleSessionStatisticsRepository(context: Context): RetrofitFactory() {
    private val retrofit: Retrofit
    private val statisticsApi: BleStatisticsApi
    private val disposables = CompositeDisposable()

    init {
        // The OkHttp cache holds up to 10L * 1024 * 1024 = 10485760 bytes under the application
        // cache directory. applicationContext keeps the client from holding an Activity. The base
        // URL comes from AppPreferences, with one of two defaults picked by its isReviewMode flag.
        retrofit = Retrofit.Builder()
            .client(OkHttpClient.Builder()
                .cache(
                    Cache(
                        context.applicationContext.cacheDir,
                    10L * 1024 * 1024)
                ).build()
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .baseUrl(AppPreferences.getInstance().getServerUrl(
                if(AppPreferences.getInstance().isReviewMode(context))
                    "https://api-test.shop.example/" else "https://api.shop.example/"
            ))
            .build()
        statisticsApi = retrofit.create(BleStatisticsApi::class.java)
    }

    fun sendSession(statistic: ComputedBLESessionStatistic) : Completable {
        return Completable.create { emitter: CompletableEmitter ->
            try {
                // A new Moshi instance is built on every call, and the adapter is looked up by the
                // statistic's runtime class.
                val converter = Moshi.Builder()
                    .build()
                    .adapter<ComputedBLESessionStatistic>(Types.getRawType(statistic.javaClass))
                    .toJson(statistic)

                val body: RequestBody = converter.toRequestBody(("application/json").toMediaTypeOrNull())
                // The inner call subscribes on the io scheduler and delivers its result on the
                // main thread before it reaches the emitter.
                statisticsApi.postStatistics(body)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                            // The inner call's disposable is kept in this repository's own
                            // disposables until the outer subscriber terminates or disposes.
                            disposables.add(d)
                            // Cancelling the outer subscription removes d from the
                            // CompositeDisposable, which also disposes it and so stops the inner
                            // call.
                            emitter.setCancellable { disposables.remove(d) }
                        }

                        override fun onComplete() {
                            emitter.onComplete()
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }
                    })
            } catch (e: JSONException) {
                // The serialization error is passed to ServiceError as its message only.
                ServiceError().reportInternalError(e.message)
            }
        }
    }
}
