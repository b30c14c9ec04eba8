/*
 * Pairs one card selection with an expanded flag, which the pager adapter sets as it shows or
 * hides that card's bubble.
 */
package se.raldera.raldera.ui.custom.carddisplay;

import se.raldera.raldera.carddata.CardSelection;

public class CardItem {
    private boolean expanded;
    private CardSelection card;

    public CardItem(CardSelection card) {
        this.card = card;
    }

    public CardSelection getCard() {
        return card;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
