package se.raldera.raldera.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.raldera.raldera.data.model.DynamicContent2;
import se.raldera.raldera.data.remote.BLESessionStatistic;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * The app's plain settings, kept in one SharedPreferences file. clear() removes all of them.
 */
public class AppPreferences {
    private static final String FILE = "raldera_preferences";
    private static final String REVIEW_MODE = "review_mode";
    private static final String PIN_ENABLED = "pin_enabled";
    private static final String LOGIN_IN_PROGRESS = "login_in_progress";
    private static final String SYNC_BLOCKED = "sync_blocked";
    private static final String CONTENT_INFO = "content_info";
    private static final String SHOW_NO_FAVORITES_INFO = "show_no_favorites_info";
    private static final String SWIPE_FAVORITES_TOOLTIP_CLOSED = "swipe_favorites_tooltip_closed";
    private static final String BLE_STATISTICS = "ble_statistics";

    /**
     * A server root such as http://127.0.0.1:8080/ that replaces the scheme, host and port of
     * every back-end URL, e.g. to point the app at the back end's replacement on this machine.
     */
    public static final String SERVER_PROPERTY = "raldera.server";

    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private JsonAdapter<DynamicContent2> contentInfoAdapter() {
        return new Moshi.Builder().add(ModelAdapterFactory.create()).build().adapter(DynamicContent2.class);
    }

    /**
     * The URL to use for one of the back end's URLs: unchanged unless SERVER_PROPERTY is set, in
     * which case its path and query are kept under that server.
     */
    public String getServerUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath();
        String query = uri.getRawQuery();
        return (server.endsWith("/") ? server : server + "/") + path.substring(1)
                + (query == null ? "" : "?" + query);
    }

    public void clear(Context context) {
        preferences(context).edit().clear().commit();
    }

    public boolean isReviewMode(Context context) {
        return preferences(context).getBoolean(REVIEW_MODE, false);
    }

    public void setReviewMode(Context context, boolean reviewMode) {
        preferences(context).edit().putBoolean(REVIEW_MODE, reviewMode).commit();
    }

    public boolean isPinEnabled(Context context) {
        return preferences(context).getBoolean(PIN_ENABLED, false);
    }

    public void setPinEnabled(Context context, Boolean enabled) {
        preferences(context).edit().putBoolean(PIN_ENABLED, enabled).commit();
    }

    public void setLoginInProgress(Context context, boolean inProgress) {
        preferences(context).edit().putBoolean(LOGIN_IN_PROGRESS, inProgress).commit();
    }

    public boolean isSyncBlocked(Context context) {
        return preferences(context).getBoolean(SYNC_BLOCKED, false);
    }

    /**
     * Keeps the latest application status, so its revision can be compared with the cached
     * dynamic content when the app comes back to the foreground.
     */
    public void saveContentInfo(Context context, DynamicContent2 contentInfo) {
        preferences(context).edit().putString(CONTENT_INFO, contentInfoAdapter().toJson(contentInfo)).commit();
    }

    public DynamicContent2 getContentInfo(Context context) {
        String json = preferences(context).getString(CONTENT_INFO, null);
        if (json == null) {
            return null;
        }
        try {
            return contentInfoAdapter().fromJson(json);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean showNoFavoritesInfo(Context context) {
        return preferences(context).getBoolean(SHOW_NO_FAVORITES_INFO, true);
    }

    public boolean isSwipeFavoritesTooltipClosed(Context context) {
        return preferences(context).getBoolean(SWIPE_FAVORITES_TOOLTIP_CLOSED, false);
    }

    public void setSwipeFavoritesTooltipClosed(Context context, boolean closed) {
        preferences(context).edit().putBoolean(SWIPE_FAVORITES_TOOLTIP_CLOSED, closed).commit();
    }

    private JsonAdapter<List<BLESessionStatistic>> bleStatisticsAdapter() {
        return new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter()).build()
                .adapter(Types.newParameterizedType(List.class, BLESessionStatistic.class));
    }

    /**
     * Keeps the Bluetooth sessions that are waiting to be uploaded.
     */
    public void saveBleStatistics(Context context, List<BLESessionStatistic> sessions) {
        preferences(context).edit().putString(BLE_STATISTICS, bleStatisticsAdapter().toJson(sessions)).commit();
    }

    /**
     * Empty when nothing is stored or the stored list cannot be read.
     */
    public ArrayList<BLESessionStatistic> getBleSessionStatistics(Context context) {
        String json = preferences(context).getString(BLE_STATISTICS, null);
        if (json != null) {
            try {
                List<BLESessionStatistic> sessions = bleStatisticsAdapter().fromJson(json);
                if (sessions != null) {
                    return new ArrayList<>(sessions);
                }
            } catch (IOException | RuntimeException e) {
                // An unreadable list is dropped.
            }
        }
        return new ArrayList<>();
    }
}
