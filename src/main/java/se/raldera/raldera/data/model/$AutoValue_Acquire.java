/*
 * Immutable value for the three strings of an Acquire: an identification order reference that must
 * be present, plus an auto-start token and a QR code that may be null. Equality, hashing and
 * toString all treat the two optional fields as null-aware.
 */
package se.raldera.raldera.data.model;

abstract class $AutoValue_Acquire extends Acquire {

  private final String identificationOrderRef;

  private final String autoStartToken;

  private final String qrCode;

  $AutoValue_Acquire(
      String identificationOrderRef,
      String autoStartToken,
      String qrCode) {
    // Fails fast with NullPointerException, so every instance has a non-null reference, and equals
    // and hashCode can call its methods without a null check.
    if (identificationOrderRef == null) {
      throw new NullPointerException("Null identificationOrderRef");
    }
    this.identificationOrderRef = identificationOrderRef;
    this.autoStartToken = autoStartToken;
    this.qrCode = qrCode;
  }

  @Override
  public String autoStartToken() {
    return autoStartToken;
  }

  @Override
  public String toString() {
    return "Acquire{"
        + "identificationOrderRef=" + identificationOrderRef + ", "
        + "autoStartToken=" + autoStartToken + ", "
        + "qrCode=" + qrCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Acquire) {
      Acquire that = (Acquire) o;
      return this.identificationOrderRef.equals(that.identificationOrderRef())
          && (this.autoStartToken == null ? that.autoStartToken() == null : this.autoStartToken.equals(that.autoStartToken()))
          && (this.qrCode == null ? that.qrCode() == null : this.qrCode.equals(that.qrCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= identificationOrderRef.hashCode();
    h$ *= 1000003;
    // A null optional field contributes 0 to the hash, which matches equals, where two nulls
    // compare equal.
    h$ ^= (autoStartToken == null) ? 0 : autoStartToken.hashCode();
    h$ *= 1000003;
    h$ ^= (qrCode == null) ? 0 : qrCode.hashCode();
    return h$;
  }

  @Override
  public String identificationOrderRef() {
    return identificationOrderRef;
  }

  @Override
  public String qrCode() {
    return qrCode;
  }

}
