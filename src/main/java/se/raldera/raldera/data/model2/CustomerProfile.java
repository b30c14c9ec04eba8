/*
 * Serializable holder for a customer's commitment and registration flag, with a getter and setter
 * for each.
 */
package se.raldera.raldera.data.model2;

import java.io.Serializable;

import se.raldera.raldera.cache2.CustomerCommitment;

public class CustomerProfile implements Serializable {
    private CustomerCommitment customerCommitment;
    private boolean isRegistered;


    /**
     * Leaves customerCommitment null; setCustomerCommitment can fill it later.
     */
    public CustomerProfile(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    /**
     * Leaves isRegistered at its default false; a caller needing true must call setRegistered.
     */
    public CustomerProfile(CustomerCommitment customerCommitment) {
        this.customerCommitment = customerCommitment;
    }

    public CustomerCommitment getCustomerCommitment() {
        return customerCommitment;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setCustomerCommitment(CustomerCommitment customerCommitment) {
        this.customerCommitment = customerCommitment;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

}
