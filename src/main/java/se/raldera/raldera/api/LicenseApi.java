package se.raldera.raldera.api;

import h.c0;

import k.a0.o;
import k.a0.s;
import k.a0.x;
import k.t;

import se.raldera.raldera.data.model.Eula;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.security.ApplicationVoid;
import se.raldera.raldera.cache2.SecureStore;

public interface LicenseApi {

    @k.a0.f_2("license/v1/{eulaVersion}")
    e.a.o<Eula> getEula(@s(value = "eulaVersion") int eulaVersion, @x SecureStore.SecurityLevel level);

    @o("license/v1/approve")
    e.a.o<t<ApplicationVoid>> approveEula(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    @k.a0.f_2("license/v1")
    e.a.o<EulaLicenseData> getEulaVersions(@x SecureStore.SecurityLevel level);

    /**
     * Each mask bit marks an omitted argument: 1 is the first parameter, 2 the second. An omitted
     * level becomes Default.
     */
    public final class LicenseApiDefaults {

        /**
         * Bit 2 means the level was omitted, since the level is the second parameter here.
         */
        public static e.a.o getEula(LicenseApi licenseApi, int i, SecureStore.SecurityLevel securityLevel, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEula");
            } else if ((i2 & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return licenseApi.getEula(i, securityLevel);
        }

        public static e.a.o approveEula(LicenseApi licenseApi, c0 c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: approveEula");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return licenseApi.approveEula(c0Var, securityLevel);
        }

        /**
         * The level is the only parameter, so bit 1 selects the default.
         */
        public static e.a.o getEulaVersions(LicenseApi licenseApi, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEulaVersions");
            } else if ((i & 1) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return licenseApi.getEulaVersions(securityLevel);
        }
    }
}
