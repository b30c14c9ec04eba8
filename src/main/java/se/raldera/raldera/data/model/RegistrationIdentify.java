/*
 * Declares an identification reply made of a status, a QR code and a device token. jsonAdapter
 * hands JSON conversion to the MoshiJsonAdapter nested in IdentificationStatusValue.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class RegistrationIdentify {
    public abstract IdentificationStatus identificationStatus();
    public abstract String qrCode();
    public abstract String deviceToken();
    public static JsonAdapter<RegistrationIdentify> jsonAdapter(Moshi moshi) {
        return new IdentificationStatusValue.MoshiJsonAdapter(moshi);
    }
}
