/*
 * Immutable RegistrationIdentify that requires a status and allows a null QR code or device token.
 * equals, hashCode and toString cover all three values.
 */
package se.raldera.raldera.data.model;

abstract class RegistrationIdentifyValue extends RegistrationIdentify {

    RegistrationIdentifyValue(
            IdentificationStatus identificationStatus,
            String qrCode,
            String deviceToken
    ) {
        // A null status throws NullPointerException before anything is stored. equals and hashCode
        // below call its methods directly and rely on this check.
        if (identificationStatus == null) {
            throw new NullPointerException("Null identificationStatus");
        }
        this.identificationStatus = identificationStatus;
        this.qrCode = qrCode;
        this.deviceToken = deviceToken;
    }

    private final IdentificationStatus identificationStatus;
    private final String qrCode;
    private final String deviceToken;

    @Override
    public String deviceToken() {
        return deviceToken;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any RegistrationIdentify through its accessors. A null QR code or token equals
        // only another null.
        if (o instanceof RegistrationIdentify) {
            RegistrationIdentify that = (RegistrationIdentify) o;
            return (this.identificationStatus.equals(that.identificationStatus()))
                    && ((this.qrCode == null) ? (that.qrCode() == null) : this.qrCode.equals(that.qrCode()))
                    && ((this.deviceToken == null) ? (that.deviceToken() == null) : this.deviceToken.equals(that.deviceToken()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes in each field in the same order as equals by multiplying by 1000003 and XORing its
        // hash, with 0 for nulls. The status term uses the enum's identity hash, so the result can
        // differ between runs.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.identificationStatus.hashCode();
        h$ *= 1000003;
        h$ ^= (this.qrCode == null) ? 0 : this.qrCode.hashCode();
        h$ *= 1000003;
        h$ ^= (this.deviceToken == null) ? 0 : this.deviceToken.hashCode();
        return h$;
    }

    @Override
    public IdentificationStatus identificationStatus() {
        return identificationStatus;
    }

    @Override
    public String qrCode() {
        return qrCode;
    }

    @Override
    public String toString() {
        return "RegistrationIdentify{"
                + "identificationStatus=" + identificationStatus + ", "
                + "qrCode=" + qrCode + ", "
                + "deviceToken=" + deviceToken
                + "}";
    }

}
