package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Read-only view of sampling settings, in which every numeric setting is a float. Instances come
 * from the FilterConfigImpl adapter, since no factory method is declared here.
 */
public abstract class SamplingConfig {

  public abstract boolean enabled();
  public abstract boolean enabledAndroid();
  public abstract boolean enabledTerminalAndroid();
  public abstract float signalTimeoutAndroid();
  public abstract float maxSamplingDurationAndroid();
  public abstract float processNoise();
  public abstract float processNoiseSlope();
  public abstract float processNoiseIntercept();
  public abstract float measurementNoise();
  public abstract float minSamples();
  public abstract float stateVector();
  public abstract float controlVector();
  public abstract float measurementVector();

  public static JsonAdapter<SamplingConfig> jsonAdapter(Moshi moshi) {
    return new FilterConfigImpl.FilterConfigJsonAdapter(moshi);
  }
}
