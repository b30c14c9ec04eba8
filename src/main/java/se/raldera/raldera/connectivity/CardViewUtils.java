/*
 * Static helpers for the card screen: they build a display name from card-type text, map enum
 * names and payment types to enum values and drawables, place the three card text fields by
 * fractions of the card height, and reveal those fields once the card view is measured. The reveal
 * path runs from showWhenLaidOut to showAllDelayed, then to showDelayed once per field.
 */
package se.raldera.raldera.connectivity;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.CardDetails;

public class CardViewUtils {
    /**
     * Splits the lower-cased text on single spaces, skips empty pieces, capitalises each word and
     * adds a trailing space, all after a fixed prefix; e.g. "VISA  GOLD" gives "Visa Gold " after
     * the prefix. Text of length 0 or 1 gets a fixed label instead, and null throws
     * NullPointerException.
     */
    public static String formatCardTypeName(String text) {
        if (text.length() <= 1) {
            return "Betalkort";
        }

        String[] split = text.toLowerCase().split(" ");
        StringBuilder s = new StringBuilder();
        for (String name : split) {
            if (name.isEmpty()) {
                continue;
            }
            String name2 = name.substring(0, 1).toUpperCase() + name.substring(1);
            s.append(name2 + " ");
        }
        return "Samplebank " + s.toString();
    }

    /**
     * Matches exactly and case-sensitively against the enum constant names; null or any unmatched
     * value yields UNKNOWN rather than throwing.
     */
    public static CardDetails.CardPaymentType parseCardType(String value) {
        for(CardDetails.CardPaymentType t : CardDetails.CardPaymentType.values()) {
            if (t.name().equals(value)) {
                return t;
            }
        }

        return CardDetails.CardPaymentType.UNKNOWN;
    }

    /**
     * The large flag selects the detail drawable and otherwise the big one; FORE, EFTER and MER
     * share one image pair, and MM, FAKTURA and every other type share the other.
     */
    public static int getCardImage(CardDetails info, boolean large) {
        int image;
        switch (info.getCardType()) {
            case FORE:
                image = large ? R.drawable.mastercard_detail : R.drawable.mastercard_big;
                break;
            case EFTER:
                image = large ? R.drawable.mastercard_detail : R.drawable.mastercard_big;
                break;
            case MER:
                image = large ? R.drawable.mastercard_detail : R.drawable.mastercard_big;
                break;
            case MM:
                image = large ? R.drawable.card_detail : R.drawable.card_big;
                break;
            case FAKTURA:
                image = large ? R.drawable.card_detail : R.drawable.card_big;
                break;
            default:
                image = large ? R.drawable.card_detail : R.drawable.card_big;
        }
        return image;
    }

    private static void showAllDelayed(TextView cardType, TextView cardNumber, TextView cardOwner) {
        showDelayed(cardType);
        showDelayed(cardNumber);
        showDelayed(cardOwner);
    }

    public enum CardField {
        TYPE, NUMBER, OWNER
    }

    /**
     * Keeps the field's other layout params and sets the top margin as a share of the card height.
     * A height of 400 gives 120 for TYPE, 200 for NUMBER and 348 for OWNER. OWNER takes a side
     * margin from a dimension resource instead of being centred.
     */
    public static void layoutCardField(TextView field,int height,CardField type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(field.getLayoutParams());
        if (type == CardField.TYPE) {
            params.setMargins(0, Math.round(((float)height) * 0.3f), 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (type == CardField.NUMBER) {
            params.setMargins(0,Math.round(((float)height) * 0.5f),0,0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.setMargins((int)field.getContext().getResources().getDimension(R.dimen.raldera_card_detail_owner_side_margin),
                    Math.round(((float)height) * 0.87f),0,0);
        }
        field.setLayoutParams(params);
    }


    public static void showWhenLaidOut(View cardView, final TextView cardType, final TextView cardNumber, final TextView cardOwner, final boolean isHorizontal) {
        final View v = cardView;
        ViewTreeObserver vto = v.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override

            public void onGlobalLayout() {
                if (v.getHeight() > 0) {
                    showAllDelayed(cardType,cardNumber,cardOwner);
                    // The listener is removed once the height is above zero.
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
            }
        });

    }

    private static void showDelayed(final TextView textView) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, as the main-thread layout callback does; the view turns visible
        // about 100 ms later.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(runnable, 100);
    }

}
