/*
 * Turns a flat JSON object of thirteen named settings, three booleans and ten floats, into a
 * SamplingConfig and back. FilterConfigJsonAdapter looks up one Moshi adapter per key when it is
 * built. fromJson starts every setting at false or 0.0f, overwrites those whose keys appear, then
 * builds a FilterConfigImpl. toJson writes every setting in the same key order, whatever its
 * value. Unknown keys are skipped, and missing keys fall back to the defaults instead of failing.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Concrete value class whose constructor only forwards its thirteen settings to
 * AbstractBleRssiFilterConfig, in the same order as the adapter's NAMES.
 */
final class FilterConfigImpl extends AbstractBleRssiFilterConfig {

    FilterConfigImpl(
            boolean enabled,
            boolean enabledAndroid,
            boolean enabledTerminalAndroid,
            float processNoise,
            float measurementNoise,
            float stateVector,
            float controlVector,
            float measurementVector,
            float minSamples,
            float maxSamplingDurationAndroid,
            float signalTimeoutAndroid,
            float processNoiseSlope,
            float processNoiseIntercept
    ) {
        super(enabled, enabledAndroid, enabledTerminalAndroid, processNoise, measurementNoise, stateVector, controlVector, measurementVector, minSamples, maxSamplingDurationAndroid, signalTimeoutAndroid, processNoiseSlope, processNoiseIntercept);
    }

    /**
     * The adapter is declared for SamplingConfig, but fromJson always builds a FilterConfigImpl.
     * So any SamplingConfig can be written, but reading always yields this class.
     */
    public static final class FilterConfigJsonAdapter extends JsonAdapter<SamplingConfig> {
        /**
         * selectName returns the index of the matched key in this array, and the switch in
         * fromJson relies on that: index 3 is processNoise and index 12 is processNoiseIntercept.
         * Reordering or inserting a key shifts every later case, so the array and the cases must
         * change together.
         */
        private static final String[] NAMES = new String[]{"enabled", "enabledAndroid", "enabledTerminalAndroid", "processNoise", "measurementNoise", "stateVector", "controlVector", "measurementVector", "minSamples", "maxSamplingDurationAndroid", "signalTimeoutAndroid", "processNoiseSlope", "processNoiseIntercept", };
        /**
         * Options encodes the key names once for the class, so selectName can match incoming names
         * against them without building a string for each key.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
        private final JsonAdapter<Boolean> enabledAdapter;
        private final JsonAdapter<Boolean> enabledAndroidAdapter;
        private final JsonAdapter<Boolean> enabledTerminalAndroidAdapter;
        private final JsonAdapter<Float> processNoiseAdapter;
        private final JsonAdapter<Float> measurementNoiseAdapter;
        private final JsonAdapter<Float> stateVectorAdapter;
        private final JsonAdapter<Float> controlVectorAdapter;
        private final JsonAdapter<Float> measurementVectorAdapter;
        private final JsonAdapter<Float> minSamplesAdapter;
        private final JsonAdapter<Float> maxSamplingDurationAndroidAdapter;
        private final JsonAdapter<Float> signalTimeoutAndroidAdapter;
        private final JsonAdapter<Float> processNoiseSlopeAdapter;
        private final JsonAdapter<Float> processNoiseInterceptAdapter;

        /**
         * Resolves all thirteen adapters up front from the given Moshi. Boolean.TYPE and
         * Float.TYPE request the primitive adapters, which are not wrapped with nullSafe.
         */
        public FilterConfigJsonAdapter(Moshi moshi) {
            this.enabledAdapter = adapter(moshi, Boolean.TYPE);
            this.enabledAndroidAdapter = adapter(moshi, Boolean.TYPE);
            this.enabledTerminalAndroidAdapter = adapter(moshi, Boolean.TYPE);
            this.processNoiseAdapter = adapter(moshi, Float.TYPE);
            this.measurementNoiseAdapter = adapter(moshi, Float.TYPE);
            this.stateVectorAdapter = adapter(moshi, Float.TYPE);
            this.controlVectorAdapter = adapter(moshi, Float.TYPE);
            this.measurementVectorAdapter = adapter(moshi, Float.TYPE);
            this.minSamplesAdapter = adapter(moshi, Float.TYPE);
            this.maxSamplingDurationAndroidAdapter = adapter(moshi, Float.TYPE);
            this.signalTimeoutAndroidAdapter = adapter(moshi, Float.TYPE);
            this.processNoiseSlopeAdapter = adapter(moshi, Float.TYPE);
            this.processNoiseInterceptAdapter = adapter(moshi, Float.TYPE);
        }

        /**
         * The raw return type lets the result be stored in each typed field without a cast,
         * through an unchecked conversion.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public SamplingConfig fromJson(JsonReader __reader) throws IOException {
            __reader.beginObject();
            // These values stand in for any key the JSON object omits. For example,
            // {"enabled":true,"minSamples":5} gives enabled true, minSamples 5.0f, and false or
            // 0.0f for the other eleven settings.
            boolean enabled = false;
            boolean enabledAndroid = false;
            boolean enabledTerminalAndroid = false;
            float processNoise = 0.0f;
            float measurementNoise = 0.0f;
            float stateVector = 0.0f;
            float controlVector = 0.0f;
            float measurementVector = 0.0f;
            float minSamples = 0.0f;
            float maxSamplingDurationAndroid = 0.0f;
            float signalTimeoutAndroid = 0.0f;
            float processNoiseSlope = 0.0f;
            float processNoiseIntercept = 0.0f;
            while (__reader.hasNext()) {
                // Each case unboxes the Boolean or Float returned by the child adapter into the
                // primitive local. A key that appears twice keeps its last value.
                switch (__reader.selectName(OPTIONS)) {
                    case 0:
                        enabled = enabledAdapter.fromJson(__reader);
                        break;
                    case 1:
                        enabledAndroid = enabledAndroidAdapter.fromJson(__reader);
                        break;
                    case 2:
                        enabledTerminalAndroid = enabledTerminalAndroidAdapter.fromJson(__reader);
                        break;
                    case 3:
                        processNoise = processNoiseAdapter.fromJson(__reader);
                        break;
                    case 4:
                        measurementNoise = measurementNoiseAdapter.fromJson(__reader);
                        break;
                    case 5:
                        stateVector = stateVectorAdapter.fromJson(__reader);
                        break;
                    case 6:
                        controlVector = controlVectorAdapter.fromJson(__reader);
                        break;
                    case 7:
                        measurementVector = measurementVectorAdapter.fromJson(__reader);
                        break;
                    case 8:
                        minSamples = minSamplesAdapter.fromJson(__reader);
                        break;
                    case 9:
                        maxSamplingDurationAndroid = maxSamplingDurationAndroidAdapter.fromJson(__reader);
                        break;
                    case 10:
                        signalTimeoutAndroid = signalTimeoutAndroidAdapter.fromJson(__reader);
                        break;
                    case 11:
                        processNoiseSlope = processNoiseSlopeAdapter.fromJson(__reader);
                        break;
                    case 12:
                        processNoiseIntercept = processNoiseInterceptAdapter.fromJson(__reader);
                        break;
                    // -1 means the name matched nothing in OPTIONS and was not consumed, so the
                    // name is skipped before its value. That value may itself be an object or an
                    // array.
                    case -1:
                        // Unknown name, skip it.
                        __reader.skipName();
                        __reader.skipValue();
                        break;
                }
            }
            __reader.endObject();
            // Arguments follow the constructor's parameter order, which matches NAMES. Swapping
            // two floats here would still compile but would mix up the settings.
            return new FilterConfigImpl(
                enabled,
                enabledAndroid,
                enabledTerminalAndroid,
                processNoise,
                measurementNoise,
                stateVector,
                controlVector,
                measurementVector,
                minSamples,
                maxSamplingDurationAndroid,
                signalTimeoutAndroid,
                processNoiseSlope,
                processNoiseIntercept);
        }

        @Override
        public void toJson(JsonWriter __writer, SamplingConfig value) throws IOException {
            __writer.beginObject();
            __writer.name("enabled");
            enabledAdapter.toJson(__writer, Boolean.valueOf(value.enabled()));
            __writer.name("enabledAndroid");
            enabledAndroidAdapter.toJson(__writer, Boolean.valueOf(value.enabledAndroid()));
            __writer.name("enabledTerminalAndroid");
            enabledTerminalAndroidAdapter.toJson(__writer, Boolean.valueOf(value.enabledTerminalAndroid()));
            __writer.name("processNoise");
            processNoiseAdapter.toJson(__writer, Float.valueOf(value.processNoise()));
            __writer.name("measurementNoise");
            measurementNoiseAdapter.toJson(__writer, Float.valueOf(value.measurementNoise()));
            __writer.name("stateVector");
            stateVectorAdapter.toJson(__writer, Float.valueOf(value.stateVector()));
            __writer.name("controlVector");
            controlVectorAdapter.toJson(__writer, Float.valueOf(value.controlVector()));
            __writer.name("measurementVector");
            measurementVectorAdapter.toJson(__writer, Float.valueOf(value.measurementVector()));
            __writer.name("minSamples");
            minSamplesAdapter.toJson(__writer, Float.valueOf(value.minSamples()));
            __writer.name("maxSamplingDurationAndroid");
            maxSamplingDurationAndroidAdapter.toJson(__writer, Float.valueOf(value.maxSamplingDurationAndroid()));
            __writer.name("signalTimeoutAndroid");
            signalTimeoutAndroidAdapter.toJson(__writer, Float.valueOf(value.signalTimeoutAndroid()));
            __writer.name("processNoiseSlope");
            processNoiseSlopeAdapter.toJson(__writer, Float.valueOf(value.processNoiseSlope()));
            __writer.name("processNoiseIntercept");
            processNoiseInterceptAdapter.toJson(__writer, Float.valueOf(value.processNoiseIntercept()));
            __writer.endObject();
        }
    }

}
