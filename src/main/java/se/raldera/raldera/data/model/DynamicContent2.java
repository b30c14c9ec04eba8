/*
 * Exposes a status message, two integer counters and a UserPrompt. jsonAdapter returns a new
 * DynamicContentJsonAdapter from DynamicContentValue2 on each call, for Moshi conversion.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class DynamicContent2 {
    public abstract String statusMessage();
    public abstract int dynamicContentRevision();
    public abstract int dynamicContentModelVersion();
    public abstract UserPrompt userPrompt();
    public static JsonAdapter<DynamicContent2> jsonAdapter(Moshi moshi) {
        return new DynamicContentValue2.DynamicContentJsonAdapter(moshi);
    }
}
