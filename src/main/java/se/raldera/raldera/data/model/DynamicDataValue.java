/*
 * Immutable store for the full DynamicData configuration. The constructor takes all 25 values,
 * rejects null for any object-typed one, and keeps each in a final field that the matching
 * accessor returns. equals, hashCode and toString use every field in the same fixed order. equals
 * accepts any DynamicData by reading its accessors, so two implementations holding the same values
 * compare equal. Because no field can be null after construction, those three methods dereference
 * fields without guards.
 */
package se.raldera.raldera.data.model;

import java.util.Map;

abstract class DynamicDataValue extends DynamicData {

  /**
   * Parameter order differs from the accessor order in DynamicData: availableAmountWarningLimit
   * comes first, so positional callers must follow this signature rather than the abstract class.
   * The seven primitive values (the warning limit, the logout timer and five timeouts) are stored
   * without any range check, so zero or negative values pass through.
   */
  DynamicDataValue(double availableAmountWarningLimit, String supportInfoText, String supportContactText, String supportContactOpeningHours, String supportContactButtonText, String cardDetailsAvailableAmountTitle, String cardDetailsBalanceTitle, String supportEmailButton, String supportEmail, String supportAboutButtonText, String supportAboutURL, String supportPhoneButton, String supportPhone, String faqButton, String faqURL, String notCustomerApplyURL, int automaticLogoutTimer, Map<String, Integer> bleRSSILimitAndroid, Map<String, Integer> bleRSSILimitTerminalAndroid, double bleTimeoutInitialConnection, double bleTimeoutCharacteristicWrite, double bleTimeoutServerHelloResponse, double bleTimeoutPaymentReadyWait, double bleTimeoutAuthorize, SamplingConfig bleRSSIFilterConfig) {
    this.availableAmountWarningLimit = availableAmountWarningLimit;
    // Checks run in parameter order, so when several arguments are null the message names only the
    // first. Empty strings are accepted, since only null is rejected.
    if (supportInfoText == null) {
      throw new NullPointerException("Null supportInfoText");
    }
    this.supportInfoText = supportInfoText;
    if (supportContactText == null) {
      throw new NullPointerException("Null supportContactText");
    }
    this.supportContactText = supportContactText;
    if (supportContactOpeningHours == null) {
      throw new NullPointerException("Null supportContactOpeningHours");
    }
    this.supportContactOpeningHours = supportContactOpeningHours;
    if (supportContactButtonText == null) {
      throw new NullPointerException("Null supportContactButtonText");
    }
    this.supportContactButtonText = supportContactButtonText;
    if (cardDetailsAvailableAmountTitle == null) {
      throw new NullPointerException("Null cardDetailsAvailableAmountTitle");
    }
    this.cardDetailsAvailableAmountTitle = cardDetailsAvailableAmountTitle;
    if (cardDetailsBalanceTitle == null) {
      throw new NullPointerException("Null cardDetailsBalanceTitle");
    }
    this.cardDetailsBalanceTitle = cardDetailsBalanceTitle;
    if (supportEmailButton == null) {
      throw new NullPointerException("Null supportEmailButton");
    }
    this.supportEmailButton = supportEmailButton;
    if (supportEmail == null) {
      throw new NullPointerException("Null supportEmail");
    }
    this.supportEmail = supportEmail;
    if (supportAboutButtonText == null) {
      throw new NullPointerException("Null supportAboutButtonText");
    }
    this.supportAboutButtonText = supportAboutButtonText;
    if (supportAboutURL == null) {
      throw new NullPointerException("Null supportAboutURL");
    }
    this.supportAboutURL = supportAboutURL;
    if (supportPhoneButton == null) {
      throw new NullPointerException("Null supportPhoneButton");
    }
    this.supportPhoneButton = supportPhoneButton;
    if (supportPhone == null) {
      throw new NullPointerException("Null supportPhone");
    }
    this.supportPhone = supportPhone;
    if (faqButton == null) {
      throw new NullPointerException("Null faqButton");
    }
    this.faqButton = faqButton;
    if (faqURL == null) {
      throw new NullPointerException("Null faqURL");
    }
    this.faqURL = faqURL;
    // notCustomerApplyURL, like the other URL fields, is kept as a plain string, and its format is
    // never validated.
    if (notCustomerApplyURL == null) {
      throw new NullPointerException("Null notCustomerApplyURL");
    }
    this.notCustomerApplyURL = notCustomerApplyURL;
    // Stored as given, whatever its sign; as an int it needs no null check.
    this.automaticLogoutTimer = automaticLogoutTimer;
    // The map reference is kept as passed, with no copy or read-only wrapper made here, so the
    // caller's map and this object share the same entries.
    if (bleRSSILimitAndroid == null) {
      throw new NullPointerException("Null bleRSSILimitAndroid");
    }
    this.bleRSSILimitAndroid = bleRSSILimitAndroid;
    if (bleRSSILimitTerminalAndroid == null) {
      throw new NullPointerException("Null bleRSSILimitTerminalAndroid");
    }
    this.bleRSSILimitTerminalAndroid = bleRSSILimitTerminalAndroid;
    // The five timeouts are plain doubles with no unit conversion or bounds check in this class.
    // NaN is accepted and, through equals, matches another NaN.
    this.bleTimeoutInitialConnection = bleTimeoutInitialConnection;
    this.bleTimeoutCharacteristicWrite = bleTimeoutCharacteristicWrite;
    this.bleTimeoutServerHelloResponse = bleTimeoutServerHelloResponse;
    this.bleTimeoutPaymentReadyWait = bleTimeoutPaymentReadyWait;
    this.bleTimeoutAuthorize = bleTimeoutAuthorize;
    // Null-checked last, after every other field has been assigned; a null here still aborts
    // construction, with the field name in the message.
    if (bleRSSIFilterConfig == null) {
      throw new NullPointerException("Null bleRSSIFilterConfig");
    }
    this.bleRSSIFilterConfig = bleRSSIFilterConfig;
  }

  /**
   * Each accessor just returns its final field, so repeated calls give the same value and the same
   * reference.
   */
  @Override
    public double availableAmountWarningLimit() {
    return this.availableAmountWarningLimit;
  }

  @Override
    public String supportInfoText() {
    return this.supportInfoText;
  }

  @Override
    public String supportContactText() {
    return this.supportContactText;
  }

  @Override
    public String supportContactOpeningHours() {
    return this.supportContactOpeningHours;
  }

  @Override
    public String supportContactButtonText() {
    return this.supportContactButtonText;
  }

  @Override
    public String cardDetailsAvailableAmountTitle() {
    return this.cardDetailsAvailableAmountTitle;
  }

  @Override
    public String cardDetailsBalanceTitle() {
    return this.cardDetailsBalanceTitle;
  }

  @Override
    public String supportEmailButton() {
    return this.supportEmailButton;
  }

  @Override
    public String supportEmail() {
    return this.supportEmail;
  }

  @Override
    public String supportAboutButtonText() {
    return this.supportAboutButtonText;
  }

  @Override
    public String supportAboutURL() {
    return this.supportAboutURL;
  }

  @Override
    public String supportPhoneButton() {
    return this.supportPhoneButton;
  }

  @Override
    public String supportPhone() {
    return this.supportPhone;
  }

  @Override
    public String faqButton() {
    return this.faqButton;
  }

  @Override
    public String faqURL() {
    return this.faqURL;
  }

  @Override
    public String notCustomerApplyURL() {
    return this.notCustomerApplyURL;
  }

  /**
   * Returns the stored int unchanged; it may be zero or negative, since the constructor does not
   * check it.
   */
  @Override
    public int automaticLogoutTimer() {
    return this.automaticLogoutTimer;
  }

  /**
   * Returns the very map stored by the constructor, so any change made through it also changes
   * what equals and hashCode see for this object.
   */
  @Override
    public Map<String, Integer> bleRSSILimitAndroid() {
    return this.bleRSSILimitAndroid;
  }

  @Override
    public Map<String, Integer> bleRSSILimitTerminalAndroid() {
    return this.bleRSSILimitTerminalAndroid;
  }

  /**
   * The timeout accessors return the raw double passed in. No unit is applied here, so readers
   * must use the same unit the configuration was built with.
   */
  @Override
    public double bleTimeoutInitialConnection() {
    return this.bleTimeoutInitialConnection;
  }

  @Override
    public double bleTimeoutCharacteristicWrite() {
    return this.bleTimeoutCharacteristicWrite;
  }

  @Override
    public double bleTimeoutServerHelloResponse() {
    return this.bleTimeoutServerHelloResponse;
  }

  @Override
    public double bleTimeoutPaymentReadyWait() {
    return this.bleTimeoutPaymentReadyWait;
  }

  @Override
    public double bleTimeoutAuthorize() {
    return this.bleTimeoutAuthorize;
  }

  @Override
    public SamplingConfig bleRSSIFilterConfig() {
    return this.bleRSSIFilterConfig;
  }

  /**
   * Prints all 25 fields in constructor order as name=value pairs. Doubles use Java's default
   * formatting, and the maps and SamplingConfig use their own toString.
   */
  @Override
  public String toString() {
    return "DynamicData{"
        + "availableAmountWarningLimit=" + this.availableAmountWarningLimit + ", "
        + "supportInfoText=" + this.supportInfoText + ", "
        + "supportContactText=" + this.supportContactText + ", "
        + "supportContactOpeningHours=" + this.supportContactOpeningHours + ", "
        + "supportContactButtonText=" + this.supportContactButtonText + ", "
        + "cardDetailsAvailableAmountTitle=" + this.cardDetailsAvailableAmountTitle + ", "
        + "cardDetailsBalanceTitle=" + this.cardDetailsBalanceTitle + ", "
        + "supportEmailButton=" + this.supportEmailButton + ", "
        + "supportEmail=" + this.supportEmail + ", "
        + "supportAboutButtonText=" + this.supportAboutButtonText + ", "
        + "supportAboutURL=" + this.supportAboutURL + ", "
        + "supportPhoneButton=" + this.supportPhoneButton + ", "
        + "supportPhone=" + this.supportPhone + ", "
        + "faqButton=" + this.faqButton + ", "
        + "faqURL=" + this.faqURL + ", "
        + "notCustomerApplyURL=" + this.notCustomerApplyURL + ", "
        + "automaticLogoutTimer=" + this.automaticLogoutTimer + ", "
        + "bleRSSILimitAndroid=" + this.bleRSSILimitAndroid + ", "
        + "bleRSSILimitTerminalAndroid=" + this.bleRSSILimitTerminalAndroid + ", "
        + "bleTimeoutInitialConnection=" + this.bleTimeoutInitialConnection + ", "
        + "bleTimeoutCharacteristicWrite=" + this.bleTimeoutCharacteristicWrite + ", "
        + "bleTimeoutServerHelloResponse=" + this.bleTimeoutServerHelloResponse + ", "
        + "bleTimeoutPaymentReadyWait=" + this.bleTimeoutPaymentReadyWait + ", "
        + "bleTimeoutAuthorize=" + this.bleTimeoutAuthorize + ", "
        + "bleRSSIFilterConfig=" + this.bleRSSIFilterConfig
        + "}";
  }

  /**
   * Compares against any DynamicData through its accessors, in constructor order, and stops at the
   * first mismatch because && short-circuits.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Anything that is not a DynamicData, including null, falls through to false, since instanceof
    // is false for null.
    if (o instanceof DynamicData) {
      DynamicData that = (DynamicData) o;
      // Doubles are compared by their bit patterns via Double.doubleToLongBits, not with ==, so
      // two NaN values count as equal and 0.0 differs from -0.0. This keeps equals consistent with
      // the bit-based hashCode below. Strings, maps and the SamplingConfig use their own equals,
      // so maps match when they hold the same entries, whatever their implementation class.
      return (Double.doubleToLongBits(this.availableAmountWarningLimit) == Double.doubleToLongBits(that.availableAmountWarningLimit()))
           && (this.supportInfoText.equals(that.supportInfoText()))
           && (this.supportContactText.equals(that.supportContactText()))
           && (this.supportContactOpeningHours.equals(that.supportContactOpeningHours()))
           && (this.supportContactButtonText.equals(that.supportContactButtonText()))
           && (this.cardDetailsAvailableAmountTitle.equals(that.cardDetailsAvailableAmountTitle()))
           && (this.cardDetailsBalanceTitle.equals(that.cardDetailsBalanceTitle()))
           && (this.supportEmailButton.equals(that.supportEmailButton()))
           && (this.supportEmail.equals(that.supportEmail()))
           && (this.supportAboutButtonText.equals(that.supportAboutButtonText()))
           && (this.supportAboutURL.equals(that.supportAboutURL()))
           && (this.supportPhoneButton.equals(that.supportPhoneButton()))
           && (this.supportPhone.equals(that.supportPhone()))
           && (this.faqButton.equals(that.faqButton()))
           && (this.faqURL.equals(that.faqURL()))
           && (this.notCustomerApplyURL.equals(that.notCustomerApplyURL()))
           && (this.automaticLogoutTimer == that.automaticLogoutTimer())
           && (this.bleRSSILimitAndroid.equals(that.bleRSSILimitAndroid()))
           && (this.bleRSSILimitTerminalAndroid.equals(that.bleRSSILimitTerminalAndroid()))
           && (Double.doubleToLongBits(this.bleTimeoutInitialConnection) == Double.doubleToLongBits(that.bleTimeoutInitialConnection()))
           && (Double.doubleToLongBits(this.bleTimeoutCharacteristicWrite) == Double.doubleToLongBits(that.bleTimeoutCharacteristicWrite()))
           && (Double.doubleToLongBits(this.bleTimeoutServerHelloResponse) == Double.doubleToLongBits(that.bleTimeoutServerHelloResponse()))
           && (Double.doubleToLongBits(this.bleTimeoutPaymentReadyWait) == Double.doubleToLongBits(that.bleTimeoutPaymentReadyWait()))
           && (Double.doubleToLongBits(this.bleTimeoutAuthorize) == Double.doubleToLongBits(that.bleTimeoutAuthorize()))
           && (this.bleRSSIFilterConfig.equals(that.bleRSSIFilterConfig()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each of the 25 fields in constructor order, multiplies by 1000003 and
    // then XORs in that field's hash. Int overflow simply wraps, and swapping two fields' values
    // generally changes the result.
    int h = 1;
    h *= 1000003;
    // A double is folded to 32 bits the same way Double.hashCode does: the high word is XORed onto
    // the full bit pattern, and the compound ^= narrows the long result to its low 32 bits. For
    // 1.0 the bits are 0x3FF0000000000000 and the fold leaves 0x3FF00000 in the low word, so h is
    // XORed with 1072693248.
    h ^= (Double.doubleToLongBits(this.availableAmountWarningLimit) >>> 32) ^ Double.doubleToLongBits(this.availableAmountWarningLimit);
    h *= 1000003;
    h ^= this.supportInfoText.hashCode();
    h *= 1000003;
    h ^= this.supportContactText.hashCode();
    h *= 1000003;
    h ^= this.supportContactOpeningHours.hashCode();
    h *= 1000003;
    h ^= this.supportContactButtonText.hashCode();
    h *= 1000003;
    h ^= this.cardDetailsAvailableAmountTitle.hashCode();
    h *= 1000003;
    h ^= this.cardDetailsBalanceTitle.hashCode();
    h *= 1000003;
    h ^= this.supportEmailButton.hashCode();
    h *= 1000003;
    h ^= this.supportEmail.hashCode();
    h *= 1000003;
    h ^= this.supportAboutButtonText.hashCode();
    h *= 1000003;
    h ^= this.supportAboutURL.hashCode();
    h *= 1000003;
    h ^= this.supportPhoneButton.hashCode();
    h *= 1000003;
    h ^= this.supportPhone.hashCode();
    h *= 1000003;
    h ^= this.faqButton.hashCode();
    h *= 1000003;
    h ^= this.faqURL.hashCode();
    h *= 1000003;
    h ^= this.notCustomerApplyURL.hashCode();
    h *= 1000003;
    // The int timer is XORed in directly with no folding, so a timer of 0 leaves h equal to the
    // product.
    h ^= this.automaticLogoutTimer;
    h *= 1000003;
    h ^= this.bleRSSILimitAndroid.hashCode();
    h *= 1000003;
    h ^= this.bleRSSILimitTerminalAndroid.hashCode();
    h *= 1000003;
    // The five timeouts use the same high-word fold as the warning limit, so 0.0 contributes 0
    // while -0.0 contributes a nonzero value.
    h ^= (Double.doubleToLongBits(this.bleTimeoutInitialConnection) >>> 32) ^ Double.doubleToLongBits(this.bleTimeoutInitialConnection);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.bleTimeoutCharacteristicWrite) >>> 32) ^ Double.doubleToLongBits(this.bleTimeoutCharacteristicWrite);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.bleTimeoutServerHelloResponse) >>> 32) ^ Double.doubleToLongBits(this.bleTimeoutServerHelloResponse);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.bleTimeoutPaymentReadyWait) >>> 32) ^ Double.doubleToLongBits(this.bleTimeoutPaymentReadyWait);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.bleTimeoutAuthorize) >>> 32) ^ Double.doubleToLongBits(this.bleTimeoutAuthorize);
    h *= 1000003;
    // SamplingConfig's own hashCode is used here, so its equals and hashCode must agree for this
    // object's hashing to stay consistent.
    h ^= this.bleRSSIFilterConfig.hashCode();
    return h;
  }

  /**
   * All fields are final and set only in the constructor, so this class never changes them. The
   * maps and SamplingConfig may still be mutable objects.
   */
  private final double availableAmountWarningLimit;
  private final String supportInfoText;
  private final String supportContactText;
  private final String supportContactOpeningHours;
  private final String supportContactButtonText;
  private final String cardDetailsAvailableAmountTitle;
  private final String cardDetailsBalanceTitle;
  private final String supportEmailButton;
  private final String supportEmail;
  private final String supportAboutButtonText;
  private final String supportAboutURL;
  private final String supportPhoneButton;
  private final String supportPhone;
  private final String faqButton;
  private final String faqURL;
  private final String notCustomerApplyURL;
  private final int automaticLogoutTimer;
  private final Map<String, Integer> bleRSSILimitAndroid;
  private final Map<String, Integer> bleRSSILimitTerminalAndroid;
  private final double bleTimeoutInitialConnection;
  private final double bleTimeoutCharacteristicWrite;
  private final double bleTimeoutServerHelloResponse;
  private final double bleTimeoutPaymentReadyWait;
  private final double bleTimeoutAuthorize;
  private final SamplingConfig bleRSSIFilterConfig;

}
