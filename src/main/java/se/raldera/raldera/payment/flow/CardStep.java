/*
 * Names the card-side payment stages whose missing state PaymentFlowError turns into codes.
 */
package se.raldera.raldera.payment.flow;

public enum CardStep {
    cards,
    storeName,
    chosenCard,
    currentCard,
    pinAuthentication,
    invoiceAccounts,
    commitment
}
