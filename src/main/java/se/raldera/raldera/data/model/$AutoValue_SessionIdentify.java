/*
 * Immutable value for the state of an identification session: a required identification status,
 * plus a session token and a QR code that may each be null. Equality, hashing and toString include
 * all three and treat the two optional strings as null-aware.
 */
package se.raldera.raldera.data.model;

abstract class $AutoValue_SessionIdentify extends SessionIdentify {

  private final TransactionStatus identificationStatus;

  private final String sessionToken;

  private final String qrCode;

  $AutoValue_SessionIdentify(
      TransactionStatus identificationStatus,
      String sessionToken,
      String qrCode) {
    if (identificationStatus == null) {
      throw new NullPointerException("Null identificationStatus");
    }
    this.identificationStatus = identificationStatus;
    // sessionToken and qrCode are stored unchecked, so callers must expect either accessor to
    // return null.
    this.sessionToken = sessionToken;
    this.qrCode = qrCode;
  }

  @Override
  public String toString() {
    return "SessionIdentify{"
        + "identificationStatus=" + identificationStatus + ", "
        + "sessionToken=" + sessionToken + ", "
        + "qrCode=" + qrCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SessionIdentify) {
      SessionIdentify that = (SessionIdentify) o;
      // The status is compared first and directly, since the constructor guarantees it is
      // non-null; each optional field matches only when both sides are null or both hold equal
      // strings.
      return this.identificationStatus.equals(that.identificationStatus())
          && (this.sessionToken == null ? that.sessionToken() == null : this.sessionToken.equals(that.sessionToken()))
          && (this.qrCode == null ? that.qrCode() == null : this.qrCode.equals(that.qrCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= identificationStatus.hashCode();
    h$ *= 1000003;
    h$ ^= (sessionToken == null) ? 0 : sessionToken.hashCode();
    h$ *= 1000003;
    h$ ^= (qrCode == null) ? 0 : qrCode.hashCode();
    return h$;
  }

  @Override
  public TransactionStatus identificationStatus() {
    return identificationStatus;
  }

  @Override
  public String qrCode() {
    return qrCode;
  }

  @Override
  public String sessionToken() {
    return sessionToken;
  }

}
