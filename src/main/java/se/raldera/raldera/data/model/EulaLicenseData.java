package se.raldera.raldera.data.model;

import java.util.List;

public abstract class EulaLicenseData {

    public abstract List<EulaVersion> eulaVersions();
    public abstract String latestEulaVersion();

    public static c.f.a.f_2<EulaLicenseData> jsonAdapter(c.f.a.t moshi) {
        return new AutoValue_EulaLicenseData.EulaLicenseDataJsonAdapter(moshi);
    }
    /**
     * Constant true; it does not depend on the versions or the latest version held.
     */
    public boolean isApplicationLevel() { return true; }
}
