/*
 * Sends info and error messages to ExternalLogger with the application context taken from the app
 * component. Each message gets a review-mode prefix when AppPreferences reports that review mode
 * is on.
 */
package se.raldera.raldera;

import se.raldera.raldera.cache2.ExternalLogger;
import se.raldera.raldera.config.AppPreferences;

public class AppLogger
{
    public static void logInfo(String tag, String text)
    {
        boolean loggingUl = isGoogleReviewMode();
        ExternalLogger.writeLog(RaldeRaApplication.getAppComponent().getContext(), tag, (loggingUl ? "[GoogleReviewMode] " : "") + text);
    }

    public static void logError(String tag, String text)
    {
        boolean loggingUl = isGoogleReviewMode();
        ExternalLogger.writeLog(RaldeRaApplication.getAppComponent().getContext(), tag, (loggingUl ? "[GoogleReviewMode] " : "") + text);
    }

    /**
     * The flag is read again on every call, so a change shows up in the next message.
     */
    private static boolean isGoogleReviewMode()
    {
        return AppPreferences.getInstance().isReviewMode(RaldeRaApplication.getAppComponent().getContext());
    }
}
