/*
 * Reads and writes the card JSON object with Moshi, creating CardTokenValue instances typed as
 * CardSummary. The adapter's constructor resolves one delegate per field. fromJson matches each
 * key by its position in NAMES and builds the value, and toJson writes the four keys back through
 * the same delegates in that order.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Concrete model produced by CardTokenJsonAdapter. All state lives in CardValue, and the
 * constructor only forwards its four arguments in the same order.
 */
final class CardTokenValue extends CardValue {
    CardTokenValue(String token, String maskedCardNumber, PaymentMode personalCodeLimit, String product) {
        super(token, maskedCardNumber, personalCodeLimit, product);
    }

    public static final class CardTokenJsonAdapter extends JsonAdapter<CardSummary> {
        /**
         * Each key's position here is the case label fromJson uses for it, so the two must change
         * together.
         */
        private static final String[] NAMES = {
                "token",
                "maskedCardNumber",
                "personalCodeLimit",
                "product",
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(CardTokenJsonAdapter.NAMES);

        private final JsonAdapter<String> tokenAdapter;
        private final JsonAdapter<String> maskedCardNumberAdapter;
        private final JsonAdapter<PaymentMode> personalCodeLimitAdapter;
        private final JsonAdapter<String> productAdapter;

        public CardTokenJsonAdapter(Moshi moshi) {
            tokenAdapter = adapter(moshi, String.class);
            maskedCardNumberAdapter = adapter(moshi, String.class);
            // The personalCodeLimit value is parsed by whatever adapter Moshi provides for
            // PaymentMode, so its accepted JSON form is decided there.
            personalCodeLimitAdapter = adapter(moshi, PaymentMode.class);
            productAdapter = adapter(moshi, String.class);
        }

        /**
         * Returns a raw JsonAdapter so the result can be assigned to each typed field without a
         * cast.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public CardSummary fromJson(JsonReader reader) throws IOException {
            reader.beginObject();

            // Absent keys leave these fields null in the resulting value.
            String token = null;
            String maskedCardNumber = null;
            PaymentMode personalCodeLimit = null;
            String product = null;

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // selectName leaves an unrecognised name unconsumed, so it is skipped together
                    // with its value.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // If a key repeats, the last value wins.
                    case 0:
                        token = tokenAdapter.fromJson(reader);
                        break;
                    case 1:
                        maskedCardNumber = maskedCardNumberAdapter.fromJson(reader);
                        break;
                    case 2:
                        personalCodeLimit = personalCodeLimitAdapter.fromJson(reader);
                        break;
                    case 3:
                        product = productAdapter.fromJson(reader);
                        break;
                }
            }

            reader.endObject();

            return new CardTokenValue(token, maskedCardNumber, personalCodeLimit, product);
        }

        /**
         * Key literals must match NAMES, or a written CardSummary would not read back into the
         * same fields.
         */
        @Override
        public void toJson(JsonWriter writer, CardSummary value) throws IOException
        {
            writer.beginObject();
            writer.name("token");
            tokenAdapter.toJson(writer, value.token());
            writer.name("maskedCardNumber");
            maskedCardNumberAdapter.toJson(writer, value.maskedCardNumber());
            writer.name("personalCodeLimit");
            personalCodeLimitAdapter.toJson(writer, value.personalCodeLimit());
            writer.name("product");
            productAdapter.toJson(writer, value.product());
            writer.endObject();
        }
    }
}
