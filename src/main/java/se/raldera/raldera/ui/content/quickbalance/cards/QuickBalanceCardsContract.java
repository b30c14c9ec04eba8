/*
 * Calls the cards presenter makes on its view: open the start guide, show the cards, show one
 * card's balance, or report that no stored card matched.
 */
package se.raldera.raldera.ui.content.quickbalance.cards;

import android.view.View;

import java.util.ArrayList;

import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.ui.base.view.ViewHost;

interface QuickBalanceCardsContract extends ViewHost
{
    void openStartGuide(View view);
    void setCustomerCards(ArrayList<CardDetails> cards);
    void showBalance(String balanceString, String availableAmount);
    void showHashedCardsError ();
}
