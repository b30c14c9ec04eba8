package se.raldera.raldera.ui.content.card;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import org.joda.time.LocalDate;

import java.util.Locale;

import se.raldera.raldera.connectivity.NumberFormatter;

/**
 * One card transaction as the transaction rows show it: its date, its text and its amount
 * formatted as money.
 */
public class CardItem extends BaseObservable {

    private static final Locale SWEDISH = new Locale("sv", "SE");

    public final ObservableField<LocalDate> date = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> amount = new ObservableField<>();

    public CardItem(LocalDate date, String text, float amount) {
        this.date.set(date);
        this.title.set(text);
        this.amount.set(NumberFormatter.formatMoney((double) amount, true));
    }

    /**
     * The month of the date in short form, shown under the day of the month.
     */
    public String getShortMonth() {
        return date.get().monthOfYear().getAsShortText(SWEDISH);
    }

    /**
     * Month and year of the date, the header above the first transaction of each month.
     */
    public String getMonthTitle() {
        return date.get().toString("MMMM yyyy", SWEDISH);
    }
}
