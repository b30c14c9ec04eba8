/*
 * Converts between a JSON object and an Account by hand with Moshi, and creates AccountValue
 * instances when reading. The adapter's constructor asks the Moshi instance for one delegate
 * adapter per field. fromJson walks the object's keys, sends each known key by its position in
 * NAMES to its delegate, and builds the value from the collected locals. toJson writes the same
 * seven keys back in a fixed order through the same delegates. AccountValue holds no state of its
 * own and forwards its seven arguments to InvoiceAccountValue in the same order.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AccountValue extends InvoiceAccountValue {
    AccountValue(String token, String organization, String organizationAccount, String invoiceRecipient, double codelessAmount, double availableAmount, boolean blocked) {
        super(token, organization, organizationAccount, invoiceRecipient, codelessAmount, availableAmount, blocked);
    }

    public static final class AccountJsonAdapter extends JsonAdapter<Account> {
        /**
         * Key order matters: selectName returns the index of the matched key in this array, and
         * the case labels in fromJson depend on those indexes. Inserting or reordering a name
         * means renumbering the cases.
         */
        private static final String[] NAMES = {
                "token",
                "organization",
                "organizationAccount",
                "invoiceRecipient",
                "codelessAmount",
                "availableAmount",
                "blocked",
        };
        /**
         * Prepared once per class from NAMES, so each selectName call matches against these names
         * instead of building them again.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(AccountJsonAdapter.NAMES);

        private final JsonAdapter<String> tokenAdapter;
        private final JsonAdapter<String> organizationAdapter;
        private final JsonAdapter<String> organizationAccountAdapter;
        private final JsonAdapter<String> invoiceRecipientAdapter;
        private final JsonAdapter<Double> codelessAmountAdapter;
        private final JsonAdapter<Double> availableAmountAdapter;
        private final JsonAdapter<Boolean> blockedAdapter;

        public AccountJsonAdapter(Moshi moshi) {
            tokenAdapter = adapter(moshi, String.class);
            organizationAdapter = adapter(moshi, String.class);
            organizationAccountAdapter = adapter(moshi, String.class);
            invoiceRecipientAdapter = adapter(moshi, String.class);
            codelessAmountAdapter = adapter(moshi, double.class);
            availableAmountAdapter = adapter(moshi, double.class);
            blockedAdapter = adapter(moshi, boolean.class);
        }

        /**
         * Returns a raw JsonAdapter so each typed field can take the result without a cast. For
         * double.class and boolean.class, Moshi hands back its primitive adapters, which then sit
         * in the Double and Boolean fields.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public Account fromJson(JsonReader reader) throws IOException {
            // On its own, this method rejects a JSON null here, because beginObject fails unless
            // the next token opens an object.
            reader.beginObject();

            String token = null;
            String organization = null;
            String organizationAccount = null;
            String invoiceRecipient = null;
            // 0.0f widens to 0.0. A key missing from the JSON leaves this default, just as it
            // leaves null for the strings and false for blocked.
            double codelessAmount = 0.0f;
            double availableAmount = 0.0f;
            boolean blocked = false;

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // selectName returns -1 for an unknown key without consuming it, so skipName
                    // must run before skipValue discards that key's value, including any nested
                    // object or array.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // If a key appears twice, the later value overwrites the earlier one.
                    case 0:
                        token = tokenAdapter.fromJson(reader);
                        break;
                    case 1:
                        organization = organizationAdapter.fromJson(reader);
                        break;
                    case 2:
                        organizationAccount = organizationAccountAdapter.fromJson(reader);
                        break;
                    case 3:
                        invoiceRecipient = invoiceRecipientAdapter.fromJson(reader);
                        break;
                    case 4:
                        codelessAmount = codelessAmountAdapter.fromJson(reader);
                        break;
                    case 5:
                        availableAmount = availableAmountAdapter.fromJson(reader);
                        break;
                    case 6:
                        blocked = blockedAdapter.fromJson(reader);
                        break;
                }
            }

            reader.endObject();

            return new AccountValue(
                    token,
                    organization,
                    organizationAccount,
                    invoiceRecipient,
                    codelessAmount,
                    availableAmount,
                    blocked);
        }

        /**
         * The key literals here must stay identical to NAMES, or a written Account would not read
         * back into the same fields.
         */
        @Override
        public void toJson(JsonWriter writer, Account value) throws IOException
        {
            writer.beginObject();
            writer.name("token");
            tokenAdapter.toJson(writer, value.token());
            writer.name("organization");
            organizationAdapter.toJson(writer, value.organization());
            writer.name("organizationAccount");
            organizationAccountAdapter.toJson(writer, value.organizationAccount());
            writer.name("invoiceRecipient");
            invoiceRecipientAdapter.toJson(writer, value.invoiceRecipient());
            writer.name("codelessAmount");
            codelessAmountAdapter.toJson(writer, value.codelessAmount());
            writer.name("availableAmount");
            availableAmountAdapter.toJson(writer, value.availableAmount());
            writer.name("blocked");
            blockedAdapter.toJson(writer, value.blocked());
            writer.endObject();
        }
    }
}
