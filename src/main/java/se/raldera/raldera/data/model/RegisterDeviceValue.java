/*
 * Immutable RegisterDevice with value-based equals, hashCode and toString. Only
 * identificationOrderRef must be non-null; autoStartToken and qrCode may be null.
 */
package se.raldera.raldera.data.model;

abstract class RegisterDeviceValue extends RegisterDevice {

    RegisterDeviceValue(
            String identificationOrderRef,
            String autoStartToken,
            String qrCode
    ) {
        // Only the order reference is checked. A null here throws NullPointerException before any
        // field is set, while the other two values may stay null.
        if (identificationOrderRef == null) {
            throw new NullPointerException("Null identificationOrderRef");
        }
        this.identificationOrderRef = identificationOrderRef;
        this.autoStartToken = autoStartToken;
        this.qrCode = qrCode;
    }

    private final String identificationOrderRef;
    private final String autoStartToken;
    private final String qrCode;

    @Override
    public String autoStartToken() {
        return autoStartToken;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any RegisterDevice through its accessors. A null token or QR code equals
        // only another null.
        if (o instanceof RegisterDevice) {
            RegisterDevice that = (RegisterDevice) o;
            return (this.identificationOrderRef.equals(that.identificationOrderRef()))
                    && ((this.autoStartToken == null) ? (that.autoStartToken() == null) : this.autoStartToken.equals(that.autoStartToken()))
                    && ((this.qrCode == null) ? (that.qrCode() == null) : this.qrCode.equals(that.qrCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field's hash in the same order as equals, using 0
        // for a null token or QR code, so equal values hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.identificationOrderRef.hashCode();
        h$ *= 1000003;
        h$ ^= (this.autoStartToken == null) ? 0 : this.autoStartToken.hashCode();
        h$ *= 1000003;
        h$ ^= (this.qrCode == null) ? 0 : this.qrCode.hashCode();
        return h$;
    }

    @Override
    public String identificationOrderRef() {
        return identificationOrderRef;
    }

    @Override
    public String qrCode() {
        return qrCode;
    }

    @Override
    public String toString() {
        return "RegisterDevice{"
                + "identificationOrderRef=" + identificationOrderRef + ", "
                + "autoStartToken=" + autoStartToken + ", "
                + "qrCode=" + qrCode
                + "}";
    }

}
