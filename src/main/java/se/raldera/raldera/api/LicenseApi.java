/*
 * Retrofit interface for three licence calls: fetching an agreement by version, listing the
 * available versions and posting an approval. Each call takes a SecureStore.SecurityLevel as a
 * request tag, which the shared interceptor reads to choose credentials. The one-argument default
 * methods go through LicenseApiDefaults, which supplies SecurityLevel.Default when the mask bit
 * for the level parameter is set.
 */
package se.raldera.raldera.api;

import okhttp3.RequestBody;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;
import retrofit2.Response;

import se.raldera.raldera.data.model.Eula;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.security.ApplicationVoid;
import se.raldera.raldera.cache2.SecureStore;

public interface LicenseApi {

    @retrofit2.http.GET("license/v1/{eulaVersion}")
    io.reactivex.Observable<Eula> getEula(@Path(value = "eulaVersion") int eulaVersion, @Tag SecureStore.SecurityLevel level);
    /**
     * Passes mask 2, the bit for the second parameter, so the helper puts a Default level in place
     * of the null passed here.
     */
    default io.reactivex.Observable<Eula> getEula(int eulaVersion) { return LicenseApiDefaults.getEula(this, eulaVersion, null, 2, null); }

    @POST("license/v1/approve")
    io.reactivex.Observable<Response<ApplicationVoid>> approveEula(@retrofit2.http.Body RequestBody body, @Tag SecureStore.SecurityLevel level);
    default io.reactivex.Observable<Response<ApplicationVoid>> approveEula(RequestBody body) { return LicenseApiDefaults.approveEula(this, body, null, 2, null); }

    @retrofit2.http.GET("license/v1")
    io.reactivex.Observable<EulaLicenseData> getEulaVersions(@Tag SecureStore.SecurityLevel level);
    /**
     * Here the level is the first parameter, so its mask bit is 1, not 2.
     */
    default io.reactivex.Observable<EulaLicenseData> getEulaVersions() { return LicenseApiDefaults.getEulaVersions(this, null, 1, null); }

    public final class LicenseApiDefaults {

        /**
         * All three helpers follow the same rule. A non-null last argument always throws.
         * Otherwise each set bit in the mask marks a parameter to replace with its default before
         * the call is passed to the tagged overload.
         */
        public static io.reactivex.Observable getEula(LicenseApi licenseApi, int i, SecureStore.SecurityLevel securityLevel, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEula");
            } else if ((i2 & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return licenseApi.getEula(i, securityLevel);
        }

        public static io.reactivex.Observable approveEula(LicenseApi licenseApi, RequestBody c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: approveEula");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return licenseApi.approveEula(c0Var, securityLevel);
        }

        public static io.reactivex.Observable getEulaVersions(LicenseApi licenseApi, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEulaVersions");
            } else if ((i & 1) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return licenseApi.getEulaVersions(securityLevel);
        }
    }
}
