/*
 * Holds one selected card as either an invoice account or a credit card. The kind field tells
 * which getter has a value. The getter for the other model returns null.
 */
package se.raldera.raldera.carddata;

public class CardSelection {
    public enum CardKind {
        INVOICE,
        CARD,
        NOT_SET
    }

    /**
     * Both constructors overwrite this default, so each instance ends up as INVOICE or CARD.
     */
    private CardKind mTypeOfCard = CardKind.NOT_SET;

    private CardDetails mRaldeRaCreditCardModel;
    private InvoiceAccount2 mRaldeRaInvoiceCardModel;

    public CardSelection(InvoiceAccount2 pInvoiceCard) {
        mRaldeRaInvoiceCardModel = pInvoiceCard;
        mTypeOfCard = CardKind.INVOICE;
    }

    public CardSelection(CardDetails pMMCreditCard) {
        mRaldeRaCreditCardModel = pMMCreditCard;
        mTypeOfCard = CardKind.CARD;
    }

    public CardDetails getRaldeRaCreditCardModel() {
        return mRaldeRaCreditCardModel;
    }

    public InvoiceAccount2 getRaldeRaInvoiceCardModel() {
        return mRaldeRaInvoiceCardModel;
    }

    public CardKind getTypeOfCard() {
        return mTypeOfCard;
    }

}
