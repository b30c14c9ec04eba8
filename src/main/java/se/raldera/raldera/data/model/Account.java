/*
 * Defines the read-only shape of an account record: invoice recipient, organization fields, token,
 * two amounts and a blocked flag. Both static factories return a new AccountValue, and jsonAdapter
 * supplies the Moshi adapter for the type.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class Account {

  public abstract String invoiceRecipient();

  public abstract String organization();

  public abstract String organizationAccount();

  public abstract String token();

  public abstract double availableAmount();

  public abstract double codelessAmount();

  public abstract boolean blocked();

  /**
   * Parsing and writing JSON go through AccountValue's nested adapter, which is built from the
   * Moshi instance passed in.
   */
  public static JsonAdapter<Account> jsonAdapter(Moshi moshi) {
      return new AccountValue.AccountJsonAdapter(moshi);
  }

  /**
   * Short form for callers without balance data: both amounts start at 0 and blocked starts at
   * false.
   */
  public static Account create(String invoiceRecipient, String organization, String organizationAccount,
                               String token) {
      return new AccountValue(
              token,
              organization,
              organizationAccount,
              invoiceRecipient,
              0,
              0,
              false
      );
  }

  public static Account create(String invoiceRecipient, String organization, String organizationAccount, String token,
                               double availableAmount, double codelessAmount, boolean blocked) {
      return new AccountValue(
              token,
              organization,
              organizationAccount,
              invoiceRecipient,
              codelessAmount,
              availableAmount,
              blocked
      );
  }
}
