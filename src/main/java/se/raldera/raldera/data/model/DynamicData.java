/*
 * Declares read-only accessors for configuration values: support and FAQ texts and links, an
 * available-amount warning limit, an automatic logout timer, and Bluetooth RSSI limits, timeouts
 * and filter settings. DynamicDataValue in this package extends it with stored fields and value
 * equality.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Map;

public abstract class DynamicData {

  public abstract String supportInfoText();

  public abstract String supportContactText();

  public abstract String supportContactOpeningHours();

  public abstract String supportContactButtonText();

  public abstract String cardDetailsAvailableAmountTitle();

  public abstract String cardDetailsBalanceTitle();

  public abstract String supportEmailButton();

  public abstract String supportEmail();

  public abstract String supportAboutButtonText();

  public abstract String supportAboutURL();

  public abstract String supportPhoneButton();

  public abstract String supportPhone();

  public abstract String faqButton();

  public abstract String faqURL();

  public abstract String notCustomerApplyURL();

  public abstract double availableAmountWarningLimit();

  public abstract int automaticLogoutTimer();

  public abstract Map<String, Integer> bleRSSILimitAndroid();

  public abstract Map<String, Integer> bleRSSILimitTerminalAndroid();

  public abstract double bleTimeoutInitialConnection();

  public abstract double bleTimeoutCharacteristicWrite();

  public abstract double bleTimeoutServerHelloResponse();

  public abstract double bleTimeoutPaymentReadyWait();

  public abstract double bleTimeoutAuthorize();

  public abstract SamplingConfig bleRSSIFilterConfig();

  /**
   * Returns an AppConfigValue.AppConfigJsonAdapter created from the given Moshi instance, typed
   * for callers as JsonAdapter<DynamicData>.
   */
  public static JsonAdapter<DynamicData> jsonAdapter(Moshi moshi) {
    return new AppConfigValue.AppConfigJsonAdapter(moshi);
  }
}
