/*
 * Abstract value type pairing a list of EulaVersion entries with the latest version string.
 * jsonAdapter gives its Moshi adapter, and isApplicationLevel always returns true.
 */
package se.raldera.raldera.data.model;

import java.util.List;

public abstract class EulaLicenseData {

    public abstract List<EulaVersion> eulaVersions();
    public abstract String latestEulaVersion();

    public static com.squareup.moshi.JsonAdapter<EulaLicenseData> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_EulaLicenseData.EulaLicenseDataJsonAdapter(moshi);
    }
    public boolean isApplicationLevel() { return true; }
}
