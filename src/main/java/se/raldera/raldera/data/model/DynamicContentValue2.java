/*
 * Reads and writes DynamicContent2 as a flat JSON object with four keys. DynamicContentJsonAdapter
 * builds one child adapter per key from the given Moshi. fromJson starts each key at a local
 * default, overwrites the defaults key by key and packs the result into a DynamicContentValue2.
 * toJson always writes the two integers, but writes the string and the prompt only when they are
 * non-null. Unknown keys are skipped on read, so extra fields in the input do not stop parsing.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class DynamicContentValue2 extends AbstractApplicationStatus {

    /**
     * Passes all four values straight to the superclass; this class adds no state of its own.
     */
    DynamicContentValue2(
            String statusMessage,
            int dynamicContentRevision,
            int dynamicContentModelVersion,
            UserPrompt userPrompt
    ) {
        super(statusMessage, dynamicContentRevision, dynamicContentModelVersion, userPrompt);
    }

    public static final class DynamicContentJsonAdapter extends JsonAdapter<DynamicContent2> {
        /**
         * The order here defines the indexes selectName returns, so cases 0 to 3 in fromJson must
         * follow it. Adding a key means adding it here and adding a matching case.
         */
        private static final String[] NAMES = new String[]{"statusMessage", "dynamicContentRevision", "dynamicContentModelVersion", "userPrompt", };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
        private final JsonAdapter<String> statusMessageAdapter;
        private final JsonAdapter<Integer> dynamicContentRevisionAdapter;
        private final JsonAdapter<Integer> dynamicContentModelVersionAdapter;
        private final JsonAdapter<UserPrompt> userPromptAdapter;

        public DynamicContentJsonAdapter(Moshi moshi) {
            // The string and prompt adapters are wrapped with nullSafe, so a JSON null reads back
            // as a Java null. The two int adapters are used as Moshi returns them.
            this.statusMessageAdapter = adapter(moshi, String.class).nullSafe();
            this.dynamicContentRevisionAdapter = adapter(moshi, Integer.TYPE);
            this.dynamicContentModelVersionAdapter = adapter(moshi, Integer.TYPE);
            this.userPromptAdapter = adapter(moshi, UserPrompt.class).nullSafe();
        }

        /**
         * Returns a raw JsonAdapter so the result can be assigned to each typed field without a
         * cast, through an unchecked conversion.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public DynamicContent2 fromJson(JsonReader __reader) throws IOException {
            __reader.beginObject();
            // These are the defaults for keys absent from the object: null for the string and the
            // prompt, 0 for both counters. For example, {"dynamicContentRevision":4} yields
            // revision 4, model version 0, no message and no prompt.
            String statusMessage = null;
            int dynamicContentRevision = 0;
            int dynamicContentModelVersion = 0;
            UserPrompt userPrompt = null;
            while (__reader.hasNext()) {
                switch (__reader.selectName(OPTIONS)) {
                    case 0:
                        statusMessage = statusMessageAdapter.fromJson(__reader);
                        break;
                    case 1:
                        dynamicContentRevision = dynamicContentRevisionAdapter.fromJson(__reader);
                        break;
                    case 2:
                        dynamicContentModelVersion = dynamicContentModelVersionAdapter.fromJson(__reader);
                        break;
                    case 3:
                        userPrompt = userPromptAdapter.fromJson(__reader);
                        break;
                    // selectName returned -1 without consuming the name, so skipName must come
                    // first. skipValue then drops the value, including any nested object.
                    case -1:
                        // Unknown name, skip it.
                        __reader.skipName();
                        __reader.skipValue();
                        break;
                }
            }
            __reader.endObject();
            return new DynamicContentValue2(
                statusMessage,
                dynamicContentRevision,
                dynamicContentModelVersion,
                userPrompt);
        }

        @Override
        public void toJson(JsonWriter __writer, DynamicContent2 value) throws IOException {
            __writer.beginObject();
            String statusMessage = value.statusMessage();
            if (statusMessage != null) {
                __writer.name("statusMessage");
                statusMessageAdapter.toJson(__writer, statusMessage);
            }
            __writer.name("dynamicContentRevision");
            dynamicContentRevisionAdapter.toJson(__writer, Integer.valueOf(value.dynamicContentRevision()));
            __writer.name("dynamicContentModelVersion");
            dynamicContentModelVersionAdapter.toJson(__writer, Integer.valueOf(value.dynamicContentModelVersion()));
            UserPrompt userPrompt = value.userPrompt();
            if (userPrompt != null) {
                __writer.name("userPrompt");
                userPromptAdapter.toJson(__writer, userPrompt);
            }
            __writer.endObject();
        }
    }

}
