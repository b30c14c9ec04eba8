/*
 * Wraps a required list of transactions as an immutable value whose equality and hash follow the
 * list's own.
 */
package se.raldera.raldera.data.model;

import java.util.List;

abstract class $AutoValue_CardTransactions extends CardTransactions {

  private final List<Transaction> transactions;

  $AutoValue_CardTransactions(
      List<Transaction> transactions) {
    // A null list is rejected here, but an empty list is accepted and compares equal to any other
    // CardTransactions holding an empty list.
    if (transactions == null) {
      throw new NullPointerException("Null transactions");
    }
    this.transactions = transactions;
  }

  @Override
  public List<Transaction> transactions() {
    return transactions;
  }

  @Override
  public String toString() {
    return "CardTransactions{"
        + "transactions=" + transactions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CardTransactions) {
      CardTransactions that = (CardTransactions) o;
      return this.transactions.equals(that.transactions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= transactions.hashCode();
    return h$;
  }

}
