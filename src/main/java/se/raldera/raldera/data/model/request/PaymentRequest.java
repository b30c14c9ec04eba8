/*
 * Request body with a device token, a client token and a payment mode, tagged with message id 1.
 */
package se.raldera.raldera.data.model.request;

public class PaymentRequest {

    public String deviceToken;
    public String clientToken;
    public String paymentMode;
    /**
     * Unlike the other request classes here, there is no setter, so this changes only by writing
     * the public field.
     */
    public int messageId = 1;

    /**
     * All three values are stored as given; none is checked for null.
     */
    public PaymentRequest(String deviceToken, String clientToken, String paymentMode) {
        this.deviceToken = deviceToken;
        this.clientToken = clientToken;
        this.paymentMode = paymentMode;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}
