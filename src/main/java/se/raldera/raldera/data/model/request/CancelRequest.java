/*
 * Request body carrying an int cancel reason, with a message id that defaults to 8.
 */
package se.raldera.raldera.data.model.request;

public class CancelRequest {

    public int reason;
    /**
     * Initialized before the constructor body runs. It changes only through setMessageId or by
     * writing the public field.
     */
    public int messageId = 8;

    public CancelRequest(int reason) {
        this.reason = reason;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getReason() {
        return reason;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
