/*
 * Lists three display modes, each carrying a text form that toString returns and getEnumForString
 * parses back.
 */
package se.raldera.raldera.data.model;

public enum DisplayMode {
    ALERT("ALERT"),
    REDIRECT("REDIRECT"),
    WEBVIEW("WEBVIEW");

    private final String text;

    DisplayMode(String text) {
        this.text = text;
    }

    /**
     * Matches case-insensitively, so "webview" gives WEBVIEW. Null or any unmatched string gives
     * null.
     */
    public static DisplayMode getEnumForString(String str) {
        for (DisplayMode displayMode : DisplayMode.values()) {
            if (displayMode.text.equalsIgnoreCase(str)) {
                return displayMode;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return text;
    }
}
