/*
 * Retrofit interface for identifying, registering a device and sending its parameters. None of
 * these calls carries a security level tag, so the interceptor adds no Authorization header to
 * them.
 */
package se.raldera.raldera.api;

import okhttp3.RequestBody;

import retrofit2.http.POST;

import se.raldera.raldera.data.model.RegisterDevice;
import se.raldera.raldera.data.model.RegistrationIdentify;

public interface RegistrationApi {

    @POST("registration/v1/identify")
    io.reactivex.Observable<RegistrationIdentify> identify(@retrofit2.http.Body RequestBody body);

    @POST("registration/v2/register-device")
    io.reactivex.Observable<RegisterDevice> registerDevice(@retrofit2.http.Body RequestBody body);

    @POST("registration/v1/register-device-parameters")
    io.reactivex.Completable registerDeviceParameters(@retrofit2.http.Body RequestBody body);

}
