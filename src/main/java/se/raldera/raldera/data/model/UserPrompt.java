/*
 * Declares a prompt made of a type, a body, an action name, an action link and a lockedOut flag.
 * jsonAdapter hands conversion to the MoshiJsonAdapter nested in AlertValue.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class UserPrompt {
    public abstract String type();
    public abstract String alertBody();
    public abstract String actionName();
    public abstract String actionLink();
    public abstract boolean lockedOut();
    public static JsonAdapter<UserPrompt> jsonAdapter(Moshi moshi) {
        return new AlertValue.MoshiJsonAdapter(moshi);
    }
}
