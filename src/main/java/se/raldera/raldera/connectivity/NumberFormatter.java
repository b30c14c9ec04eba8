/*
 * Formats numbers with Swedish (sv-SE) symbols, using formatters shared across all calls. Money
 * always gets two decimals and thousands grouping, rounded half-up. For example, 1234.5 becomes "1
 * 234,50", with " kr" appended on request.
 */
package se.raldera.raldera.connectivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {

    private static final DecimalFormatSymbols swedishSymbols =
            DecimalFormatSymbols.getInstance(new Locale("sv", "SE"));

    private static final DecimalFormat kronaFormatter =
            new DecimalFormat("###,###,##0.00", swedishSymbols);

    private static final NumberFormat floatFormatter =
            NumberFormat.getNumberInstance(new Locale("sv", "SE"));

    /**
     * Parses with Float.parseFloat, so the input must use "." as its decimal point and a
     * non-numeric string throws NumberFormatException. For example, "3.5" becomes "3,5".
     */
    public static String formatFloat(String inVal) {
        return floatFormatter.format(Float.parseFloat(inVal));
    }

    /**
     * A null value gives an empty string rather than "0,00".
     */
    public static String formatMoney(Double value, boolean showCurrency) {
        if (value == null) return "";

        kronaFormatter.setRoundingMode(RoundingMode.HALF_UP);

        String sumText = kronaFormatter.format(value);

        if (showCurrency) sumText = sumText + " kr";

        return sumText;
    }
}
