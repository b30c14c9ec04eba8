/*
 * Declares one POST call that sends a raw body and completes with no payload.
 */
package se.raldera.raldera.api;

import okhttp3.RequestBody;

import retrofit2.http.POST;

public interface BleStatisticsApi {

    @POST("blestats")
    io.reactivex.Completable postStatistics(@retrofit2.http.Body RequestBody event);
}
