/*
 * Immutable value carrying a single available amount for an invoice account.
 */
package se.raldera.raldera.data.model;

abstract class $AutoValue_InvoiceAccountView extends InvoiceAccountView {

  private final float availableAmount;

  $AutoValue_InvoiceAccountView(
      float availableAmount) {
    this.availableAmount = availableAmount;
  }

  @Override
  public float availableAmount() {
    return availableAmount;
  }

  @Override
  public String toString() {
    return "InvoiceAccountView{"
        + "availableAmount=" + availableAmount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InvoiceAccountView) {
      InvoiceAccountView that = (InvoiceAccountView) o;
      // Compares float bit patterns, so NaN equals NaN and 0.0f differs from -0.0f, which keeps
      // equals in step with the bit-based hashCode below.
      return (Float.floatToIntBits(this.availableAmount) == Float.floatToIntBits(that.availableAmount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(availableAmount);
    return h$;
  }

}
