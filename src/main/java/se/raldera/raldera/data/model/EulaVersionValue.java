/*
 * Immutable pair of a version and an accepted flag, with equality, hashing and toString derived
 * from both fields.
 */
package se.raldera.raldera.data.model;

abstract class EulaVersionValue extends EulaVersion {

  EulaVersionValue(int version, boolean accepted) {
    this.version = version;
    this.accepted = accepted;
  }

  @Override
    public int version() {
    return this.version;
  }

  @Override
    public boolean accepted() {
    return this.accepted;
  }

  @Override
  public String toString() {
    return "EulaVersion{"
        + "version=" + this.version + ", "
        + "accepted=" + this.accepted
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any EulaVersion with the same version and flag is equal, read through its accessors.
    if (o instanceof EulaVersion) {
      EulaVersion that = (EulaVersion) o;
      return (this.version == that.version())
           && (this.accepted == that.accepted());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.version;
    h *= 1000003;
    // The boolean adds 1231 for true or 1237 for false, the same constants Boolean.hashCode uses.
    h ^= this.accepted ? 1231 : 1237;
    return h;
  }

  private final int version;
  private final boolean accepted;

}
