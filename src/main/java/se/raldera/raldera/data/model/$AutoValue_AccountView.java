/*
 * Holds three float amounts of an account as an immutable value, read back through the accessor
 * methods that AccountView declares. Equality and hashing cover all three amounts, and toString
 * prints each of them by name.
 */
package se.raldera.raldera.data.model;

abstract class $AutoValue_AccountView extends AccountView {

  private final float balance;

  private final float availableAmount;

  private final float householdPointBalance;

  $AutoValue_AccountView(
      float balance,
      float availableAmount,
      float householdPointBalance) {
    this.balance = balance;
    this.availableAmount = availableAmount;
    this.householdPointBalance = householdPointBalance;
  }

  @Override
  public float availableAmount() {
    return availableAmount;
  }

  @Override
  public float balance() {
    return balance;
  }

  @Override
  public String toString() {
    return "AccountView{"
        + "balance=" + balance + ", "
        + "availableAmount=" + availableAmount + ", "
        + "householdPointBalance=" + householdPointBalance
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccountView) {
      AccountView that = (AccountView) o;
      // Compares bit patterns rather than using ==, so two NaN amounts count as equal while 0.0f
      // and -0.0f do not; this keeps equals consistent with hashCode.
      return (Float.floatToIntBits(this.balance) == Float.floatToIntBits(that.balance()))
           && (Float.floatToIntBits(this.availableAmount) == Float.floatToIntBits(that.availableAmount()))
           && (Float.floatToIntBits(this.householdPointBalance) == Float.floatToIntBits(that.householdPointBalance()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field's bits into the hash in declaration order, multiplying by 1000003 before
    // each XOR.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(balance);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(availableAmount);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(householdPointBalance);
    return h$;
  }

  @Override
  public float householdPointBalance() {
    return householdPointBalance;
  }

}
