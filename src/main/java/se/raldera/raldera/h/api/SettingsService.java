/*
 * Declares one call that emits the settings content once, as a Single.
 */
package se.raldera.raldera.h.api;

import io.reactivex.Single;

import se.raldera.raldera.data.model.DynamicContent2;

public interface SettingsService {
    Single<DynamicContent2> getSettings();
}
