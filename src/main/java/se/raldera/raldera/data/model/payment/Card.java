/*
 * Serializable data holder for one payment card: a token, a masked card number, a product and a
 * codeless amount. All four are set by the constructor and can be changed later.
 */
package se.raldera.raldera.data.model.payment;

import java.io.Serializable;

public class Card implements Serializable {

    /**
     * The fields are public, so the getters and setters are not the only way to read or change
     * them.
     */
    public String token;
    public String maskedCardNumber;
    public String product;
    /**
     * Kept as a double, with no rounding or sign check on construction or in the setter.
     */
    public double codelessAmount;

    public Card(String token, String maskedCardNumber, String product, double codelessAmount) {
        this.token = token;
        this.maskedCardNumber = maskedCardNumber;
        this.product = product;
        this.codelessAmount = codelessAmount;
    }

    public double getCodelessAmount() {
        return codelessAmount;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getProduct() {
        return product;
    }

    public String getToken() {
        return token;
    }

    public void setCodelessAmount(double codelessAmount) {
        this.codelessAmount = codelessAmount;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
