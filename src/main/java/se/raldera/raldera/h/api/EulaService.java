package se.raldera.raldera.h.api;

import e.a.o;

import k.t;

import se.raldera.raldera.data.model.Eula;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.security.ApplicationVoid;

public interface EulaService {
    o<EulaLicenseData> getEulaLicenseData();

    o<Eula> getEula(int id);

    /**
     * Needs the id from the license data and the user's GUID.
     */
    o<t<ApplicationVoid>> acceptEula(int licenseDataId,
                                               String userGuid);
}
