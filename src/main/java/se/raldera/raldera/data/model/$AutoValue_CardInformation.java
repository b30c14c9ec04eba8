/*
 * Immutable value for a customer's card information: a customer name, a list of card summaries and
 * a list of invoice accounts, all required, plus an mmkId that may be null. The lists are kept as
 * the same references the caller passed, so later changes to those lists show through the
 * accessors and alter the results of equals and hashCode.
 */
package se.raldera.raldera.data.model;

import java.util.List;

abstract class $AutoValue_CardInformation extends CardInformation {

  private final String mmkId;

  private final String customerName;

  private final List<CardSummary> cards;

  private final List<Account> invoiceAccounts;

  $AutoValue_CardInformation(
      String mmkId,
      String customerName,
      List<CardSummary> cards,
      List<Account> invoiceAccounts) {
    // mmkId is assigned without a check because it is the one optional field; each of the three
    // required fields throws NullPointerException when null.
    this.mmkId = mmkId;
    if (customerName == null) {
      throw new NullPointerException("Null customerName");
    }
    this.customerName = customerName;
    if (cards == null) {
      throw new NullPointerException("Null cards");
    }
    this.cards = cards;
    if (invoiceAccounts == null) {
      throw new NullPointerException("Null invoiceAccounts");
    }
    this.invoiceAccounts = invoiceAccounts;
  }

  @Override
  public List<CardSummary> cards() {
    return cards;
  }

  @Override
  public String customerName() {
    return customerName;
  }

  @Override
  public String toString() {
    return "CardInformation{"
        + "mmkId=" + mmkId + ", "
        + "customerName=" + customerName + ", "
        + "cards=" + cards + ", "
        + "invoiceAccounts=" + invoiceAccounts
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CardInformation) {
      CardInformation that = (CardInformation) o;
      // List fields compare with List.equals, so the cards must match element by element and in
      // the same order.
      return ((this.mmkId == null) ? (that.mmkId() == null) : this.mmkId.equals(that.mmkId()))
           && this.customerName.equals(that.customerName())
           && this.cards.equals(that.cards())
           && this.invoiceAccounts.equals(that.invoiceAccounts());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (mmkId == null) ? 0 : mmkId.hashCode();
    h$ *= 1000003;
    h$ ^= customerName.hashCode();
    h$ *= 1000003;
    h$ ^= cards.hashCode();
    h$ *= 1000003;
    h$ ^= invoiceAccounts.hashCode();
    return h$;
  }

  @Override
  public List<Account> invoiceAccounts() {
    return invoiceAccounts;
  }

  @Override
  public String mmkId() {
    return mmkId;
  }

}
