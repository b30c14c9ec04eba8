/*
 * Converts a JSON object with a version number and an accepted flag to and from an EulaVersion
 * with Moshi, creating TermsAcceptanceValue instances that forward both values to
 * EulaVersionValue. fromJson matches keys by position in NAMES and toJson writes them back in the
 * same order.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class TermsAcceptanceValue extends EulaVersionValue {
    TermsAcceptanceValue(int version, boolean accepted) {
        super(version, accepted);
    }

    public static final class TermsAcceptanceJsonAdapter extends JsonAdapter<EulaVersion> {
        private static final String[] NAMES = {
                "version",
                "accepted",
        };
        /**
         * Index 0 is "version" and index 1 is "accepted", matching the case labels below.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(TermsAcceptanceJsonAdapter.NAMES);

        private final JsonAdapter<Integer> versionAdapter;
        private final JsonAdapter<Boolean> acceptedAdapter;

        public TermsAcceptanceJsonAdapter(Moshi moshi) {
            versionAdapter = adapter(moshi, int.class);
            acceptedAdapter = adapter(moshi, boolean.class);
        }

        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public EulaVersion fromJson(JsonReader reader) throws IOException {
            reader.beginObject();

            // Missing keys yield version 0 and accepted false. For example, {} reads as version 0,
            // not accepted.
            int version = 0;
            boolean accepted = false;

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // An unrecognised key is skipped together with its value, because selectName
                    // leaves it unconsumed.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        version = versionAdapter.fromJson(reader);
                        break;
                    case 1:
                        accepted = acceptedAdapter.fromJson(reader);
                        break;
                }
            }

            reader.endObject();

            return new TermsAcceptanceValue(version, accepted);
        }

        /**
         * Key literals must match NAMES so that written output reads back unchanged.
         */
        @Override
        public void toJson(JsonWriter writer, EulaVersion value) throws IOException {
            writer.beginObject();
            writer.name("version");
            versionAdapter.toJson(writer, value.version());
            writer.name("accepted");
            acceptedAdapter.toJson(writer, value.accepted());
            writer.endObject();
        }
    }
}
