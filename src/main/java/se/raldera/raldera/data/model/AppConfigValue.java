/*
 * Reads and writes the app configuration object as JSON with Moshi, producing AppConfigValue
 * instances typed as DynamicData. The constructor resolves 25 delegate adapters once: strings,
 * doubles and an int for scalar settings, two String-to-Integer maps, and a nested SamplingConfig.
 * fromJson collects each recognised key into a local and then passes all 25 locals positionally to
 * AppConfigValue, which forwards them unchanged to DynamicDataValue. toJson emits the same 25 keys
 * in NAMES order by reading the matching accessors of the DynamicData it is given.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

final class AppConfigValue extends DynamicDataValue {
    AppConfigValue(double availableAmountWarningLimit, String supportInfoText, String supportContactText, String supportContactOpeningHours, String supportContactButtonText, String cardDetailsAvailableAmountTitle, String cardDetailsBalanceTitle, String supportEmailButton, String supportEmail, String supportAboutButtonText, String supportAboutURL, String supportPhoneButton, String supportPhone, String faqButton, String faqURL, String notCustomerApplyURL, int automaticLogoutTimer, Map<String, Integer> bleRSSILimitAndroid, Map<String, Integer> bleRSSILimitTerminalAndroid, double bleTimeoutInitialConnection, double bleTimeoutCharacteristicWrite, double bleTimeoutServerHelloResponse, double bleTimeoutPaymentReadyWait, double bleTimeoutAuthorize, SamplingConfig bleRSSIFilterConfig) {
        super(availableAmountWarningLimit, supportInfoText, supportContactText, supportContactOpeningHours, supportContactButtonText, cardDetailsAvailableAmountTitle, cardDetailsBalanceTitle, supportEmailButton, supportEmail, supportAboutButtonText, supportAboutURL, supportPhoneButton, supportPhone, faqButton, faqURL, notCustomerApplyURL, automaticLogoutTimer, bleRSSILimitAndroid, bleRSSILimitTerminalAndroid, bleTimeoutInitialConnection, bleTimeoutCharacteristicWrite, bleTimeoutServerHelloResponse, bleTimeoutPaymentReadyWait, bleTimeoutAuthorize, bleRSSIFilterConfig);
    }

    public static final class AppConfigJsonAdapter extends JsonAdapter<DynamicData> {
        /**
         * The array position of each key is the number selectName returns and the case label in
         * fromJson that handles it. For example, "automaticLogoutTimer" at index 16 lands in case
         * 16. Adding a key means appending it here, adding a field, a constructor lookup, a case,
         * a constructor argument and a toJson pair.
         */
        private static final String[] NAMES = {
                "availableAmountWarningLimit",
                "supportInfoText",
                "supportContactText",
                "supportContactOpeningHours",
                "supportContactButtonText",
                "cardDetailsAvailableAmountTitle",
                "cardDetailsBalanceTitle",
                "supportEmailButton",
                "supportEmail",
                "supportAboutButtonText",
                "supportAboutURL",
                "supportPhoneButton",
                "supportPhone",
                "faqButton",
                "faqURL",
                "notCustomerApplyURL",
                "automaticLogoutTimer",
                "bleRSSILimitAndroid",
                "bleRSSILimitTerminalAndroid",
                "bleTimeoutInitialConnection",
                "bleTimeoutCharacteristicWrite",
                "bleTimeoutServerHelloResponse",
                "bleTimeoutPaymentReadyWait",
                "bleTimeoutAuthorize",
                "bleRSSIFilterConfig"
        };
        /**
         * Prepared once from NAMES so that every fromJson call reuses the same matcher for all 25
         * keys.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(AppConfigJsonAdapter.NAMES);

        private final JsonAdapter<Double> availableAmountWarningLimitAdapter;
        private final JsonAdapter<String> supportInfoTextAdapter;
        private final JsonAdapter<String> supportContactTextAdapter;
        private final JsonAdapter<String> supportContactOpeningHoursAdapter;
        private final JsonAdapter<String> supportContactButtonTextAdapter;
        private final JsonAdapter<String> cardDetailsAvailableAmountTitleAdapter;
        private final JsonAdapter<String> cardDetailsBalanceTitleAdapter;
        private final JsonAdapter<String> supportEmailButtonAdapter;
        private final JsonAdapter<String> supportEmailAdapter;
        private final JsonAdapter<String> supportAboutButtonTextAdapter;
        private final JsonAdapter<String> supportAboutURLAdapter;
        private final JsonAdapter<String> supportPhoneButtonAdapter;
        private final JsonAdapter<String> supportPhoneAdapter;
        private final JsonAdapter<String> faqButtonAdapter;
        private final JsonAdapter<String> faqURLAdapter;
        private final JsonAdapter<String> notCustomerApplyURLAdapter;
        private final JsonAdapter<Integer> automaticLogoutTimerAdapter;
        /**
         * Holds Moshi's map adapter for Map<String, Integer>, so a JSON object such as {"x": -70}
         * reads as a map with key x and value -70.
         */
        private final JsonAdapter<Map<String, Integer>> bleRSSILimitAndroidAdapter;
        private final JsonAdapter<Map<String, Integer>> bleRSSILimitTerminalAndroidAdapter;
        private final JsonAdapter<Double> bleTimeoutInitialConnectionAdapter;
        private final JsonAdapter<Double> bleTimeoutCharacteristicWriteAdapter;
        private final JsonAdapter<Double> bleTimeoutServerHelloResponseAdapter;
        private final JsonAdapter<Double> bleTimeoutPaymentReadyWaitAdapter;
        private final JsonAdapter<Double> bleTimeoutAuthorizeAdapter;
        /**
         * Delegates to whatever adapter the Moshi instance supplies for SamplingConfig, so the
         * nested object's own keys are handled there and not in this class.
         */
        private final JsonAdapter<SamplingConfig> bleRSSIFilterConfigAdapter;

        /**
         * All lookups happen here, once per adapter instance, so fromJson and toJson only call the
         * stored delegates.
         */
        public AppConfigJsonAdapter(Moshi moshi) {
            availableAmountWarningLimitAdapter = adapter(moshi, double.class);
            supportInfoTextAdapter = adapter(moshi, String.class);
            supportContactTextAdapter = adapter(moshi, String.class);
            supportContactOpeningHoursAdapter = adapter(moshi, String.class);
            supportContactButtonTextAdapter = adapter(moshi, String.class);
            cardDetailsAvailableAmountTitleAdapter = adapter(moshi, String.class);
            cardDetailsBalanceTitleAdapter = adapter(moshi, String.class);
            supportEmailButtonAdapter = adapter(moshi, String.class);
            supportEmailAdapter = adapter(moshi, String.class);
            supportAboutButtonTextAdapter = adapter(moshi, String.class);
            supportAboutURLAdapter = adapter(moshi, String.class);
            supportPhoneButtonAdapter = adapter(moshi, String.class);
            supportPhoneAdapter = adapter(moshi, String.class);
            faqButtonAdapter = adapter(moshi, String.class);
            faqURLAdapter = adapter(moshi, String.class);
            notCustomerApplyURLAdapter = adapter(moshi, String.class);
            automaticLogoutTimerAdapter = adapter(moshi, int.class);
            // A parameterized Type is needed because Map.class alone carries no key or value
            // types, and Moshi picks the map adapter and its element adapters from those type
            // arguments.
            bleRSSILimitAndroidAdapter = adapter(moshi, Types.newParameterizedType(Map.class, String.class, Integer.class));
            bleRSSILimitTerminalAndroidAdapter = adapter(moshi, Types.newParameterizedType(Map.class, String.class, Integer.class));
            bleTimeoutInitialConnectionAdapter = adapter(moshi, double.class);
            bleTimeoutCharacteristicWriteAdapter = adapter(moshi, double.class);
            bleTimeoutServerHelloResponseAdapter = adapter(moshi, double.class);
            bleTimeoutPaymentReadyWaitAdapter = adapter(moshi, double.class);
            bleTimeoutAuthorizeAdapter = adapter(moshi, double.class);
            bleRSSIFilterConfigAdapter = adapter(moshi, SamplingConfig.class);
        }

        /**
         * Returns a raw JsonAdapter so the primitive adapters for double.class and int.class can
         * be stored in the Double and Integer fields without casts.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public DynamicData fromJson(JsonReader reader) throws IOException {
            // On its own, this method rejects a JSON null here, because beginObject fails unless
            // the next token opens an object.
            reader.beginObject();

            // Each local keeps its default when its key is absent: 0.0 for the doubles, 0 for the
            // timer, and null for strings, maps and the nested config. An empty object {}
            // therefore yields a value with every field at these defaults.
            double availableAmountWarningLimit = 0.0;
            String supportInfoText = null;
            String supportContactText = null;
            String supportContactOpeningHours = null;
            String supportContactButtonText = null;
            String cardDetailsAvailableAmountTitle = null;
            String cardDetailsBalanceTitle = null;
            String supportEmailButton = null;
            String supportEmail = null;
            String supportAboutButtonText = null;
            String supportAboutURL = null;
            String supportPhoneButton = null;
            String supportPhone = null;
            String faqButton = null;
            String faqURL = null;
            String notCustomerApplyURL = null;
            int automaticLogoutTimer = 0;
            Map<String, Integer> bleRSSILimitAndroid = null;
            Map<String, Integer> bleRSSILimitTerminalAndroid = null;
            double bleTimeoutInitialConnection = 0.0;
            double bleTimeoutCharacteristicWrite = 0.0;
            double bleTimeoutServerHelloResponse = 0.0;
            double bleTimeoutPaymentReadyWait = 0.0;
            double bleTimeoutAuthorize = 0.0;
            SamplingConfig bleRSSIFilterConfig = null;

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // Unknown keys are not consumed by selectName, so skipName and then skipValue
                    // step over the name and its whole value. This lets the JSON carry extra keys
                    // without failing.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // A repeated key overwrites the earlier value, because each case simply
                    // reassigns its local.
                    case 0:
                        availableAmountWarningLimit = availableAmountWarningLimitAdapter.fromJson(reader);
                        break;
                    case 1:
                        supportInfoText = supportInfoTextAdapter.fromJson(reader);
                        break;
                    case 2:
                        supportContactText = supportContactTextAdapter.fromJson(reader);
                        break;
                    case 3:
                        supportContactOpeningHours = supportContactOpeningHoursAdapter.fromJson(reader);
                        break;
                    case 4:
                        supportContactButtonText = supportContactButtonTextAdapter.fromJson(reader);
                        break;
                    case 5:
                        cardDetailsAvailableAmountTitle = cardDetailsAvailableAmountTitleAdapter.fromJson(reader);
                        break;
                    case 6:
                        cardDetailsBalanceTitle = cardDetailsBalanceTitleAdapter.fromJson(reader);
                        break;
                    case 7:
                        supportEmailButton = supportEmailButtonAdapter.fromJson(reader);
                        break;
                    case 8:
                        supportEmail = supportEmailAdapter.fromJson(reader);
                        break;
                    case 9:
                        supportAboutButtonText = supportAboutButtonTextAdapter.fromJson(reader);
                        break;
                    case 10:
                        supportAboutURL = supportAboutURLAdapter.fromJson(reader);
                        break;
                    case 11:
                        supportPhoneButton = supportPhoneButtonAdapter.fromJson(reader);
                        break;
                    case 12:
                        supportPhone = supportPhoneAdapter.fromJson(reader);
                        break;
                    case 13:
                        faqButton = faqButtonAdapter.fromJson(reader);
                        break;
                    case 14:
                        faqURL = faqURLAdapter.fromJson(reader);
                        break;
                    case 15:
                        notCustomerApplyURL = notCustomerApplyURLAdapter.fromJson(reader);
                        break;
                    // The value passes through the int adapter and unboxes into the primitive
                    // local.
                    case 16:
                        automaticLogoutTimer = automaticLogoutTimerAdapter.fromJson(reader);
                        break;
                    // The map adapter reads the whole nested JSON object, leaving the reader at
                    // the next key of the outer object.
                    case 17:
                        bleRSSILimitAndroid = bleRSSILimitAndroidAdapter.fromJson(reader);
                        break;
                    case 18:
                        bleRSSILimitTerminalAndroid = bleRSSILimitTerminalAndroidAdapter.fromJson(reader);
                        break;
                    case 19:
                        bleTimeoutInitialConnection = bleTimeoutInitialConnectionAdapter.fromJson(reader);
                        break;
                    case 20:
                        bleTimeoutCharacteristicWrite = bleTimeoutCharacteristicWriteAdapter.fromJson(reader);
                        break;
                    case 21:
                        bleTimeoutServerHelloResponse = bleTimeoutServerHelloResponseAdapter.fromJson(reader);
                        break;
                    case 22:
                        bleTimeoutPaymentReadyWait = bleTimeoutPaymentReadyWaitAdapter.fromJson(reader);
                        break;
                    case 23:
                        bleTimeoutAuthorize = bleTimeoutAuthorizeAdapter.fromJson(reader);
                        break;
                    // The nested adapter consumes the entire SamplingConfig object, so the loop
                    // resumes at the following key.
                    case 24:
                        bleRSSIFilterConfig = bleRSSIFilterConfigAdapter.fromJson(reader);
                        break;
                }
            }

            // endObject consumes the closing brace, leaving the reader just past this object for
            // the caller.
            reader.endObject();

            // The 25 arguments are positional, and many share the type String or double. Swapping
            // two of them still compiles but puts the values in the wrong fields, so this order
            // must match the constructor's parameter list.
            return new AppConfigValue(availableAmountWarningLimit, supportInfoText, supportContactText, supportContactOpeningHours, supportContactButtonText, cardDetailsAvailableAmountTitle, cardDetailsBalanceTitle, supportEmailButton, supportEmail, supportAboutButtonText, supportAboutURL, supportPhoneButton, supportPhone, faqButton, faqURL, notCustomerApplyURL, automaticLogoutTimer, bleRSSILimitAndroid, bleRSSILimitTerminalAndroid, bleTimeoutInitialConnection, bleTimeoutCharacteristicWrite, bleTimeoutServerHelloResponse, bleTimeoutPaymentReadyWait, bleTimeoutAuthorize, bleRSSIFilterConfig);
        }

        /**
         * Writes keys in the same order as NAMES, using literals that must stay identical to those
         * entries for output to read back into the same fields.
         */
        @Override
        public void toJson(JsonWriter writer, DynamicData value) throws IOException
        {
            writer.beginObject();
            writer.name("availableAmountWarningLimit");
            availableAmountWarningLimitAdapter.toJson(writer, value.availableAmountWarningLimit());
            writer.name("supportInfoText");
            supportInfoTextAdapter.toJson(writer, value.supportInfoText());
            writer.name("supportContactText");
            supportContactTextAdapter.toJson(writer, value.supportContactText());
            writer.name("supportContactOpeningHours");
            supportContactOpeningHoursAdapter.toJson(writer, value.supportContactOpeningHours());
            writer.name("supportContactButtonText");
            supportContactButtonTextAdapter.toJson(writer, value.supportContactButtonText());
            writer.name("cardDetailsAvailableAmountTitle");
            cardDetailsAvailableAmountTitleAdapter.toJson(writer, value.cardDetailsAvailableAmountTitle());
            writer.name("cardDetailsBalanceTitle");
            cardDetailsBalanceTitleAdapter.toJson(writer, value.cardDetailsBalanceTitle());
            writer.name("supportEmailButton");
            supportEmailButtonAdapter.toJson(writer, value.supportEmailButton());
            writer.name("supportEmail");
            supportEmailAdapter.toJson(writer, value.supportEmail());
            writer.name("supportAboutButtonText");
            supportAboutButtonTextAdapter.toJson(writer, value.supportAboutButtonText());
            writer.name("supportAboutURL");
            supportAboutURLAdapter.toJson(writer, value.supportAboutURL());
            writer.name("supportPhoneButton");
            supportPhoneButtonAdapter.toJson(writer, value.supportPhoneButton());
            writer.name("supportPhone");
            supportPhoneAdapter.toJson(writer, value.supportPhone());
            writer.name("faqButton");
            faqButtonAdapter.toJson(writer, value.faqButton());
            writer.name("faqURL");
            faqURLAdapter.toJson(writer, value.faqURL());
            writer.name("notCustomerApplyURL");
            notCustomerApplyURLAdapter.toJson(writer, value.notCustomerApplyURL());
            writer.name("automaticLogoutTimer");
            automaticLogoutTimerAdapter.toJson(writer, value.automaticLogoutTimer());
            // The map adapter writes each entry as a key inside a nested JSON object.
            writer.name("bleRSSILimitAndroid");
            bleRSSILimitAndroidAdapter.toJson(writer, value.bleRSSILimitAndroid());
            writer.name("bleRSSILimitTerminalAndroid");
            bleRSSILimitTerminalAndroidAdapter.toJson(writer, value.bleRSSILimitTerminalAndroid());
            writer.name("bleTimeoutInitialConnection");
            bleTimeoutInitialConnectionAdapter.toJson(writer, value.bleTimeoutInitialConnection());
            writer.name("bleTimeoutCharacteristicWrite");
            bleTimeoutCharacteristicWriteAdapter.toJson(writer, value.bleTimeoutCharacteristicWrite());
            writer.name("bleTimeoutServerHelloResponse");
            bleTimeoutServerHelloResponseAdapter.toJson(writer, value.bleTimeoutServerHelloResponse());
            writer.name("bleTimeoutPaymentReadyWait");
            bleTimeoutPaymentReadyWaitAdapter.toJson(writer, value.bleTimeoutPaymentReadyWait());
            writer.name("bleTimeoutAuthorize");
            bleTimeoutAuthorizeAdapter.toJson(writer, value.bleTimeoutAuthorize());
            // Serialization of the nested config is delegated entirely to the SamplingConfig
            // adapter.
            writer.name("bleRSSIFilterConfig");
            bleRSSIFilterConfigAdapter.toJson(writer, value.bleRSSIFilterConfig());
            writer.endObject();
        }
    }
}
