/*
 * Immutable value pairing a required list of license versions with the required identifier of the
 * latest version. Two values are equal only when the lists match element by element in order and
 * the latest-version strings also match.
 */
package se.raldera.raldera.data.model;

import java.util.List;

abstract class $AutoValue_EulaLicenseData extends EulaLicenseData {

  private final List<EulaVersion> eulaVersions;

  /**
   * Kept as a separate string; the code does not check that it appears among eulaVersions.
   */
  private final String latestEulaVersion;

  $AutoValue_EulaLicenseData(
      List<EulaVersion> eulaVersions,
      String latestEulaVersion) {
    if (eulaVersions == null) {
      throw new NullPointerException("Null eulaVersions");
    }
    this.eulaVersions = eulaVersions;
    // Both fields are null-checked before the object is usable, so toString, equals and hashCode
    // never need a null branch.
    if (latestEulaVersion == null) {
      throw new NullPointerException("Null latestEulaVersion");
    }
    this.latestEulaVersion = latestEulaVersion;
  }

  @Override
  public List<EulaVersion> eulaVersions() {
    return eulaVersions;
  }

  @Override
  public String toString() {
    return "EulaLicenseData{"
        + "eulaVersions=" + eulaVersions + ", "
        + "latestEulaVersion=" + latestEulaVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EulaLicenseData) {
      EulaLicenseData that = (EulaLicenseData) o;
      return this.eulaVersions.equals(that.eulaVersions())
           && this.latestEulaVersion.equals(that.latestEulaVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= eulaVersions.hashCode();
    h$ *= 1000003;
    h$ ^= latestEulaVersion.hashCode();
    return h$;
  }

  @Override
  public String latestEulaVersion() {
    return latestEulaVersion;
  }

}
