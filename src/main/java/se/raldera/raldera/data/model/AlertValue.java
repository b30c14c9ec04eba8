/*
 * Converts JSON objects holding the five prompt fields into AlertValue instances, and writes any
 * UserPrompt back out as JSON. MoshiJsonAdapter builds one Moshi adapter per field when it is
 * constructed. fromJson reads keys in any order into locals and calls the package-private
 * constructor only once the object has closed. toJson writes the fields in a fixed order, so
 * output order never depends on input order.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class AlertValue extends UserPromptValue {
  /**
   * Passes all five values straight to UserPromptValue. When fromJson is the caller, any key
   * missing from the JSON arrives here as null, or as false for lockedOut.
   */
  AlertValue(String type, String alertBody, String actionName, String actionLink,
      boolean lockedOut) {
    super(type, alertBody, actionName, actionLink, lockedOut);
  }

  /**
   * Maps UserPrompt to and from JSON; fromJson always produces an AlertValue.
   */
  public static final class MoshiJsonAdapter extends JsonAdapter<UserPrompt> {
    /**
     * The position of each name here is the number selectName returns, so the case labels in
     * fromJson must follow this order. Reordering the array without changing the switch would send
     * values into the wrong fields.
     */
    private static final String[] NAMES = {"type", "alertBody", "actionName", "actionLink", "lockedOut"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(MoshiJsonAdapter.NAMES);
    private final JsonAdapter<String> typeAdapter;
    private final JsonAdapter<String> alertBodyAdapter;
    private final JsonAdapter<String> actionNameAdapter;
    private final JsonAdapter<String> actionLinkAdapter;
    private final JsonAdapter<Boolean> lockedOutAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      typeAdapter = adapter(moshi, String.class);
      alertBodyAdapter = adapter(moshi, String.class).nullSafe();
      actionNameAdapter = adapter(moshi, String.class).nullSafe();
      actionLinkAdapter = adapter(moshi, String.class);
      lockedOutAdapter = adapter(moshi, boolean.class);
    }

    /**
     * Returns a raw JsonAdapter so the result can be assigned to each typed field without a cast.
     */
    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public UserPrompt fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String type = null;
      String alertBody = null;
      String actionName = null;
      String actionLink = null;
      boolean lockedOut = false;
      // Keys are matched as they arrive, so their order does not matter, and a repeated key
      // overwrites the earlier value. For example, {"lockedOut":true,"type":"a","type":"b"} ends
      // with type "b", lockedOut true and the other three strings null.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            type = typeAdapter.fromJson(reader);
            break;
          case 1:
            alertBody = alertBodyAdapter.fromJson(reader);
            break;
          case 2:
            actionName = actionNameAdapter.fromJson(reader);
            break;
          case 3:
            actionLink = actionLinkAdapter.fromJson(reader);
            break;
          case 4:
            lockedOut = lockedOutAdapter.fromJson(reader).booleanValue();
            break;
          case -1:
            // Unknown property: skip it
            reader.skipName();
            // Both calls are needed: skipName consumes the key and skipValue the whole value,
            // nested objects or arrays included, so the reader stops at the next key.
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new AlertValue(type, alertBody, actionName, actionLink, lockedOut);
    }

    @Override
    public void toJson(JsonWriter writer, UserPrompt value) throws IOException {
      writer.beginObject();
      writer.name("type");
      typeAdapter.toJson(writer, value.type());
      String alertBody = value.alertBody();
      // alertBody and actionName are left out when null, while type, actionLink and lockedOut are
      // always written. A null alertBody therefore round-trips as a missing key, which fromJson
      // reads back as null.
      if (alertBody != null) {
        writer.name("alertBody");
        alertBodyAdapter.toJson(writer, alertBody);
      }
      String actionName = value.actionName();
      if (actionName != null) {
        writer.name("actionName");
        actionNameAdapter.toJson(writer, actionName);
      }
      writer.name("actionLink");
      actionLinkAdapter.toJson(writer, value.actionLink());
      writer.name("lockedOut");
      // Boxed because lockedOutAdapter is typed on Boolean.
      lockedOutAdapter.toJson(writer, Boolean.valueOf(value.lockedOut()));
      writer.endObject();
    }
  }
}
