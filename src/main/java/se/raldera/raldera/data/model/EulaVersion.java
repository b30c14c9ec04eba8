/*
 * Declares a version number and an accepted flag, with JSON handled by TermsAcceptanceValue's
 * nested adapter built from the given Moshi instance.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class EulaVersion {
  public abstract int version();

  public abstract boolean accepted();

  public static JsonAdapter<EulaVersion> jsonAdapter(Moshi moshi) {
    return new TermsAcceptanceValue.TermsAcceptanceJsonAdapter(moshi);
  }
}
