/*
 * Retrofit interface for identifying a session and acquiring one. Each call is tagged with a
 * security level that the request interceptor uses to choose credentials. Only acquire has an
 * untagged overload, which gets SecurityLevel.Default through SessionApiDefaults.
 */
package se.raldera.raldera.api;

import okhttp3.RequestBody;

import retrofit2.http.POST;
import retrofit2.http.Tag;

import se.raldera.raldera.data.model.Acquire;
import se.raldera.raldera.data.model.SessionIdentify;
import se.raldera.raldera.cache2.SecureStore;

public interface SessionApi {

    @POST("session/v1/identify")
    io.reactivex.Observable<SessionIdentify> identify(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);

    @POST("session/v2/acquire")
    io.reactivex.Observable<Acquire> acquire(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);
    default io.reactivex.Observable<Acquire> acquire(RequestBody body) { return SessionApiDefaults.acquire(this, body, null, 2, null); }

    public final class SessionApiDefaults {

        /**
         * A non-null last argument always throws. When bit 2 of the mask is set, the second
         * parameter, the level, becomes a new Default instance.
         */
        public static io.reactivex.Observable acquire(SessionApi sessionApi, RequestBody c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: acquire");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return sessionApi.acquire(c0Var, securityLevel);
        }
    }
}
