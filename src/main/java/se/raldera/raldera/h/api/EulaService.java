/*
 * Declares license-agreement calls: fetching license data, fetching one agreement by id, and
 * accepting a license for a user. Acceptance wraps its body in a Retrofit Response so the caller
 * can read the HTTP status.
 */
package se.raldera.raldera.h.api;

import io.reactivex.Observable;

import retrofit2.Response;

import se.raldera.raldera.data.model.Eula;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.security.ApplicationVoid;

public interface EulaService {
    Observable<EulaLicenseData> getEulaLicenseData();

    Observable<Eula> getEula(int id);

    Observable<Response<ApplicationVoid>> acceptEula(int licenseDataId,
                                               String userGuid);
}
