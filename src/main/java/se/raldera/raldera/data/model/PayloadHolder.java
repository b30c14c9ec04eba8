/*
 * Mutable pair of a byte array and a raw RxJava Observable, written and read through plain setters
 * and getters. Both stay null until set.
 */
package se.raldera.raldera.data.model;

/**
 * Holds payload data.
 */
public class PayloadHolder {
    /**
     * setData keeps the caller's array itself, so later changes to that array show through
     * getData.
     */
    private byte[] data;
    private rx.Observable dataSentObservable;

    public PayloadHolder() {
    }

    public byte[] getData() {
        return data;
    }

    public rx.Observable getDataSentObservable() {
        return dataSentObservable;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataSentObservable(rx.Observable dataSentObservable) {
        this.dataSentObservable = dataSentObservable;
    }
}
