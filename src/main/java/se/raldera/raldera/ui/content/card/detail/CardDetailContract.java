/*
 * Callbacks that CardDetailPresenter uses to hand batches of transactions to the view and to close
 * the screen.
 */
package se.raldera.raldera.ui.content.card.detail;

import java.util.ArrayList;

import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.content.card.CardItem;

interface CardDetailContract extends ViewHost {
    void appendCards(ArrayList<CardItem> cards);

    void showCards(ArrayList<CardItem> cards);

    void close();
}
