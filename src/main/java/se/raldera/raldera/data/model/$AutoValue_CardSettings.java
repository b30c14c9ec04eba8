/*
 * Immutable value for a card's settings: availability of foreign and internet purchases, and the
 * payment mode for the personal code limit. All three fields are required, and equality and
 * hashing rest on the equals and hashCode of those field types.
 */
package se.raldera.raldera.data.model;

abstract class $AutoValue_CardSettings extends CardSettings {

  private final ServiceAvailability foreignPurchase;

  private final ServiceAvailability internetPurchase;

  private final PaymentMode personalCodeLimit;

  $AutoValue_CardSettings(
      ServiceAvailability foreignPurchase,
      ServiceAvailability internetPurchase,
      PaymentMode personalCodeLimit) {
    // Each argument is checked in order, so the first null one names itself in the exception
    // message and the constructor returns no object.
    if (foreignPurchase == null) {
      throw new NullPointerException("Null foreignPurchase");
    }
    this.foreignPurchase = foreignPurchase;
    if (internetPurchase == null) {
      throw new NullPointerException("Null internetPurchase");
    }
    this.internetPurchase = internetPurchase;
    if (personalCodeLimit == null) {
      throw new NullPointerException("Null personalCodeLimit");
    }
    this.personalCodeLimit = personalCodeLimit;
  }

  @Override
  public ServiceAvailability foreignPurchase() {
    return foreignPurchase;
  }

  @Override
  public ServiceAvailability internetPurchase() {
    return internetPurchase;
  }

  @Override
  public String toString() {
    return "CardSettings{"
        + "foreignPurchase=" + foreignPurchase + ", "
        + "internetPurchase=" + internetPurchase + ", "
        + "personalCodeLimit=" + personalCodeLimit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CardSettings) {
      CardSettings that = (CardSettings) o;
      return this.foreignPurchase.equals(that.foreignPurchase())
           && this.internetPurchase.equals(that.internetPurchase())
           && this.personalCodeLimit.equals(that.personalCodeLimit());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1 and, for each field in declaration order, is multiplied by 1000003 and
    // then XORed with that field's hash; swapping the two purchase values generally changes the
    // result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= foreignPurchase.hashCode();
    h$ *= 1000003;
    h$ ^= internetPurchase.hashCode();
    h$ *= 1000003;
    h$ ^= personalCodeLimit.hashCode();
    return h$;
  }

  @Override
  public PaymentMode personalCodeLimit() {
    return personalCodeLimit;
  }

}
