/*
 * Declares the three float amounts of an account view and supplies the Moshi adapter used to read
 * and write it as JSON.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class AccountView {

  public boolean isApplicationLevel() {
    return true;
  }

  public abstract float balance();

  public abstract float availableAmount();

  public abstract float householdPointBalance();

  public static JsonAdapter<AccountView> jsonAdapter(Moshi moshi) {
    return new AutoValue_AccountView.AccountViewJsonAdapter(moshi);
  }
}
