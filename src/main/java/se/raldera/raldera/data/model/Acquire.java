/*
 * Declares the three string fields of an Acquire and returns the Moshi adapter that converts it to
 * and from JSON.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class Acquire
{

  public boolean isApplicationLevel() {
    return true;
  }

  public abstract String identificationOrderRef();

  public abstract String autoStartToken();

  public abstract String qrCode();

  public static JsonAdapter<Acquire> jsonAdapter(Moshi moshi) {
    return new AutoValue_Acquire.AcquireJsonAdapter(moshi);
  }

}
