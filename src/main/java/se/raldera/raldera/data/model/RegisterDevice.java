/*
 * Declares a device registration result with three string accessors. jsonAdapter hands JSON
 * conversion to the MoshiJsonAdapter nested in IdentificationOrderValue.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class RegisterDevice {
    public abstract String identificationOrderRef();
    public abstract String autoStartToken();
    public abstract String qrCode();
    public static JsonAdapter<RegisterDevice> jsonAdapter(Moshi moshi) {
        return new IdentificationOrderValue.MoshiJsonAdapter(moshi);
    }
}
