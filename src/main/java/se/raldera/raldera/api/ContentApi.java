/*
 * Retrofit interface for two GET calls that each return one content model. Neither call carries a
 * security level tag.
 */
package se.raldera.raldera.api;

import io.reactivex.Single;

import retrofit2.http.Path;

import se.raldera.raldera.data.model.DynamicContent2;
import se.raldera.raldera.data.model.DynamicContent;

public interface ContentApi {

    @retrofit2.http.GET("content/v1/dynamic-content")
    Single<DynamicContent> getDynamicContent();

    /**
     * Retrofit URL-encodes both values into the path.
     */
    @retrofit2.http.GET("content/v1/application-status/{platform}/{version}")
    Single<DynamicContent2> getApplicationStatus(@Path(value = "platform") String platform, @Path(value = "version") String version);
}
