package se.raldera.raldera.connectivity;

import android.content.res.Resources;

public class Dimens {

    /**
     * Converts dp to whole pixels with the screen density, e.g. 10 dp at density 3 gives 30 px.
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The translation in pixels for an elevation given in dp; 0 stays 0.
     */
    public static int translationFor(int dp) {
        return dp(dp);
    }
}
