/*
 * Reads and writes a JSON object wrapping two integer counters and a content object, producing
 * DynamicContentValue3 instances typed as DynamicContent. The nested content is not parsed here:
 * it goes to whatever adapter the Moshi instance returns for DynamicData, both when reading and
 * when writing. DynamicContentValue3 only forwards its three arguments to DynamicContentValue.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class DynamicContentValue3 extends DynamicContentValue {
    DynamicContentValue3(int dynamicContentRevision, int dynamicContentModelVersion, DynamicData content) {
        super(dynamicContentRevision, dynamicContentModelVersion, content);
    }

    public static final class DynamicContentJsonAdapter extends JsonAdapter<DynamicContent> {
        /**
         * Positions in this array are the case labels in fromJson, so reordering requires
         * renumbering those cases.
         */
        private static final String[] NAMES = {
                "dynamicContentRevision",
                "dynamicContentModelVersion",
                "content",
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(DynamicContentJsonAdapter.NAMES);

        private final JsonAdapter<Integer> dynamicContentRevisionAdapter;
        private final JsonAdapter<Integer> dynamicContentModelVersionAdapter;
        private final JsonAdapter<DynamicData> contentAdapter;

        public DynamicContentJsonAdapter(Moshi moshi) {
            dynamicContentRevisionAdapter = adapter(moshi, int.class);
            dynamicContentModelVersionAdapter = adapter(moshi, int.class);
            // Looking this up once here means every nested content object, read or written, passes
            // through the same delegate.
            contentAdapter = adapter(moshi, DynamicData.class);
        }

        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public DynamicContent fromJson(JsonReader reader) throws IOException {
            reader.beginObject();

            // A missing key leaves 0 for either counter and null for the content.
            int dynamicContentRevisionValue = 0;
            int dynamicContentModelVersionValue = 0;
            DynamicData contentValue = null;

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // Unknown keys are stepped over, name first and then value, because selectName
                    // does not consume them.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        dynamicContentRevisionValue = dynamicContentRevisionAdapter.fromJson(reader);
                        break;
                    case 1:
                        dynamicContentModelVersionValue = dynamicContentModelVersionAdapter.fromJson(reader);
                        break;
                    // The delegate consumes the whole nested object, so the loop continues at the
                    // outer object's next key.
                    case 2:
                        contentValue = contentAdapter.fromJson(reader);
                        break;
                }
            }

            reader.endObject();

            return new DynamicContentValue3(dynamicContentRevisionValue, dynamicContentModelVersionValue, contentValue);
        }

        /**
         * Key literals must match NAMES for output to round-trip.
         */
        @Override
        public void toJson(JsonWriter writer, DynamicContent value) throws IOException
        {
            writer.beginObject();
            writer.name("dynamicContentRevision");
            dynamicContentRevisionAdapter.toJson(writer, value.dynamicContentRevision());
            writer.name("dynamicContentModelVersion");
            dynamicContentModelVersionAdapter.toJson(writer, value.dynamicContentModelVersion());
            writer.name("content");
            contentAdapter.toJson(writer, value.content());
            writer.endObject();
        }
    }
}
