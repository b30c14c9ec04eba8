/*
 * Helpers for HTTP Basic credentials: one builds the Authorization header value, the other
 * rewrites Base64 text into a URL-safe alphabet.
 */
package se.raldera.raldera.cache2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import se.raldera.raldera.AppLogger;

public class AuthUtils {
    private static String tag = "m";
    public static String toUrlSafe(String content) {
        // Swaps + for -, / for _ and = padding for ., so "ab+/==" becomes "ab-_..".
        return content.replace("+", "-").replace("/", "_").replace("=", ".");
    }

    /**
     * Returns "Basic " plus the unwrapped Base64 of first:second, or null when either part is null
     * or the encoding step throws.
     */
    public static String buildBasicAuth(kotlin.Pair<String,String> credentials) {
        if (credentials.getFirst() != null && credentials.getSecond() != null) {
            try {
                String given_word = credentials.getFirst() +":"+ credentials.getSecond();
                return "Basic " + new String(Base64.encode(given_word.getBytes(), Base64.NO_WRAP),"utf-8");
            } catch (UnsupportedEncodingException e) {
                AppLogger.logError(tag, e.getLocalizedMessage());
            }
        }

        return null;
    }
}
