/*
 * Immutable SamplingConfig value holding three boolean flags and ten float parameters, with
 * equality, hashing and a string form over all thirteen fields. The constructor fixes every field
 * and the accessors return them unchanged. equals, hashCode and toString walk the fields in the
 * same declaration order, so a new field has to be added to all three to keep them consistent.
 */
package se.raldera.raldera.data.model;

abstract class AbstractBleRssiFilterConfig extends SamplingConfig {

	private final boolean enabled;
	private final boolean enabledAndroid;
	private final boolean enabledTerminalAndroid;
	private final float processNoise;
	private final float measurementNoise;
	private final float stateVector;
	private final float controlVector;
	private final float measurementVector;
	/**
	 * minSamples is held as a float rather than an integer, so it is compared and hashed by bit
	 * pattern like the other float parameters.
	 */
	private final float minSamples;
	private final float maxSamplingDurationAndroid;
	private final float signalTimeoutAndroid;
	private final float processNoiseSlope;
	private final float processNoiseIntercept;

	/**
	 * Parameters follow the field order exactly. Ten floats sit in a row, so swapping two
	 * arguments still compiles and silently changes the configuration.
	 */
	AbstractBleRssiFilterConfig(boolean enabled, boolean enabledAndroid, boolean enabledTerminalAndroid,
			float processNoise, float measurementNoise, float stateVector, float controlVector,
			float measurementVector, float minSamples, float maxSamplingDurationAndroid,
			float signalTimeoutAndroid, float processNoiseSlope, float processNoiseIntercept) {
		this.enabled = enabled;
		this.enabledAndroid = enabledAndroid;
		this.enabledTerminalAndroid = enabledTerminalAndroid;
		this.processNoise = processNoise;
		this.measurementNoise = measurementNoise;
		this.stateVector = stateVector;
		this.controlVector = controlVector;
		this.measurementVector = measurementVector;
		this.minSamples = minSamples;
		this.maxSamplingDurationAndroid = maxSamplingDurationAndroid;
		this.signalTimeoutAndroid = signalTimeoutAndroid;
		this.processNoiseSlope = processNoiseSlope;
		this.processNoiseIntercept = processNoiseIntercept;
	}

	@Override
	public float controlVector() {
		return controlVector;
	}

	@Override
	public boolean enabled() {
		return enabled;
	}

	@Override
	public boolean enabledAndroid() {
		return enabledAndroid;
	}

	@Override
	public boolean enabledTerminalAndroid() {
		return enabledTerminalAndroid;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any SamplingConfig can be equal to this one, compared through its accessors. Floats are
		// compared with Float.floatToIntBits rather than ==, so two NaN values count as equal
		// while 0.0f and -0.0f count as different. This keeps equals consistent with hashCode,
		// which mixes in the same bit patterns.
		if (o instanceof SamplingConfig) {
			SamplingConfig that = (SamplingConfig) o;
			return enabled == that.enabled()
					&& enabledAndroid == that.enabledAndroid()
					&& enabledTerminalAndroid == that.enabledTerminalAndroid()
					&& Float.floatToIntBits(processNoise) == Float.floatToIntBits(that.processNoise())
					&& Float.floatToIntBits(measurementNoise) == Float.floatToIntBits(that.measurementNoise())
					&& Float.floatToIntBits(stateVector) == Float.floatToIntBits(that.stateVector())
					&& Float.floatToIntBits(controlVector) == Float.floatToIntBits(that.controlVector())
					&& Float.floatToIntBits(measurementVector) == Float.floatToIntBits(that.measurementVector())
					&& Float.floatToIntBits(minSamples) == Float.floatToIntBits(that.minSamples())
					&& Float.floatToIntBits(maxSamplingDurationAndroid)
					== Float.floatToIntBits(that.maxSamplingDurationAndroid())
					&& Float.floatToIntBits(signalTimeoutAndroid) == Float.floatToIntBits(that.signalTimeoutAndroid())
					&& Float.floatToIntBits(processNoiseSlope) == Float.floatToIntBits(that.processNoiseSlope())
					&& Float.floatToIntBits(processNoiseIntercept)
					== Float.floatToIntBits(that.processNoiseIntercept());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Each step multiplies by 1000003 and then XORs in the next field, in declaration order.
		// Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses. For example, the first step gives 1000003 ^ 1231 when enabled is true and 1000003
		// ^ 1237 when it is false. Floats contribute their floatToIntBits pattern, matching the
		// comparison in equals.
		int h = 1;
		h *= 1000003;
		h ^= enabled ? 1231 : 1237;
		h *= 1000003;
		h ^= enabledAndroid ? 1231 : 1237;
		h *= 1000003;
		h ^= enabledTerminalAndroid ? 1231 : 1237;
		h *= 1000003;
		h ^= Float.floatToIntBits(processNoise);
		h *= 1000003;
		h ^= Float.floatToIntBits(measurementNoise);
		h *= 1000003;
		h ^= Float.floatToIntBits(stateVector);
		h *= 1000003;
		h ^= Float.floatToIntBits(controlVector);
		h *= 1000003;
		h ^= Float.floatToIntBits(measurementVector);
		h *= 1000003;
		h ^= Float.floatToIntBits(minSamples);
		h *= 1000003;
		h ^= Float.floatToIntBits(maxSamplingDurationAndroid);
		h *= 1000003;
		h ^= Float.floatToIntBits(signalTimeoutAndroid);
		h *= 1000003;
		h ^= Float.floatToIntBits(processNoiseSlope);
		h *= 1000003;
		h ^= Float.floatToIntBits(processNoiseIntercept);
		return h;
	}

	@Override
	public float maxSamplingDurationAndroid() {
		return maxSamplingDurationAndroid;
	}

	@Override
	public float measurementNoise() {
		return measurementNoise;
	}

	@Override
	public float measurementVector() {
		return measurementVector;
	}

	@Override
	public float minSamples() {
		return minSamples;
	}

	@Override
	public float processNoise() {
		return processNoise;
	}

	@Override
	public float processNoiseIntercept() {
		return processNoiseIntercept;
	}

	@Override
	public float processNoiseSlope() {
		return processNoiseSlope;
	}

	@Override
	public float signalTimeoutAndroid() {
		return signalTimeoutAndroid;
	}

	@Override
	public float stateVector() {
		return stateVector;
	}

	@Override
	public String toString() {
		// The label reads BLERSSIFilterConfig rather than the class name, and every field prints
		// in declaration order.
		return "BLERSSIFilterConfig{enabled=" + enabled + ", enabledAndroid=" + enabledAndroid
				+ ", enabledTerminalAndroid=" + enabledTerminalAndroid + ", processNoise=" + processNoise
				+ ", measurementNoise=" + measurementNoise + ", stateVector=" + stateVector + ", controlVector="
				+ controlVector + ", measurementVector=" + measurementVector + ", minSamples=" + minSamples
				+ ", maxSamplingDurationAndroid=" + maxSamplingDurationAndroid + ", signalTimeoutAndroid="
				+ signalTimeoutAndroid + ", processNoiseSlope=" + processNoiseSlope + ", processNoiseIntercept="
				+ processNoiseIntercept + "}";
	}
}
