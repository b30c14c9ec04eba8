/*
 * Immutable holder for a card's token, masked number, personal-code limit and product. The
 * constructor rejects nulls, the overridden accessors return the stored fields, and equals,
 * hashCode and toString are all derived from those four values.
 */
package se.raldera.raldera.data.model;

abstract class CardValue extends CardSummary {

  /**
   * Each argument is checked before it is stored, in parameter order, so the NullPointerException
   * names the first null field. This check is what lets equals and hashCode dereference the fields
   * without null guards.
   */
  CardValue(String token, String maskedCardNumber, PaymentMode personalCodeLimit, String product) {
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    this.token = token;
    if (maskedCardNumber == null) {
      throw new NullPointerException("Null maskedCardNumber");
    }
    this.maskedCardNumber = maskedCardNumber;
    if (personalCodeLimit == null) {
      throw new NullPointerException("Null personalCodeLimit");
    }
    this.personalCodeLimit = personalCodeLimit;
    if (product == null) {
      throw new NullPointerException("Null product");
    }
    this.product = product;
  }

  @Override
    public String token() {
    return this.token;
  }

  @Override
    public String maskedCardNumber() {
    return this.maskedCardNumber;
  }

  @Override
    public PaymentMode personalCodeLimit() {
    return this.personalCodeLimit;
  }

  @Override
    public String product() {
    return this.product;
  }

  @Override
  public String toString() {
    return "Card{"
        + "token=" + this.token + ", "
        + "maskedCardNumber=" + this.maskedCardNumber + ", "
        + "personalCodeLimit=" + this.personalCodeLimit + ", "
        + "product=" + this.product
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CardSummary is compared through its accessors, so another implementation holding the
    // same four values counts as equal.
    if (o instanceof CardSummary) {
      CardSummary that = (CardSummary) o;
      return (this.token.equals(that.token()))
           && (this.maskedCardNumber.equals(that.maskedCardNumber()))
           && (this.personalCodeLimit.equals(that.personalCodeLimit()))
           && (this.product.equals(that.product()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs in that field's
    // hash, so the field order affects the result.
    int h = 1;
    h *= 1000003;
    h ^= this.token.hashCode();
    h *= 1000003;
    h ^= this.maskedCardNumber.hashCode();
    h *= 1000003;
    h ^= this.personalCodeLimit.hashCode();
    h *= 1000003;
    h ^= this.product.hashCode();
    return h;
  }

  private final String token;
  private final String maskedCardNumber;
  private final PaymentMode personalCodeLimit;
  private final String product;

}
