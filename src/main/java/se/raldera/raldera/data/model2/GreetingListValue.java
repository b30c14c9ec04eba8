/*
 * Concrete greeting list plus its Moshi JSON adapter. The adapter reads a JSON object whose keys
 * match the eleven accessor names and decodes each value as a list of strings. It then passes all
 * eleven to the constructor, whose inherited null checks reject any missing key. Writing goes the
 * other way, emitting all eleven keys in a fixed order. Key lookup relies on NAMES, OPTIONS and
 * the switch cases sharing one index order.
 */
package se.raldera.raldera.data.model2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Adds no state; all fields and checks live in AbstractGreetingList.
 */
final class GreetingListValue extends AbstractGreetingList {

  GreetingListValue(
      List<String> monday,
      List<String> tuesday,
      List<String> wednesday,
      List<String> thursday,
      List<String> friday,
      List<String> saturday,
      List<String> sunday,
      List<String> morning,
      List<String> lunch,
      List<String> evening,
      List<String> generic) {
    super(monday, tuesday, wednesday, thursday, friday, saturday, sunday, morning, lunch, evening, generic);
  }

  /**
   * Holds one List<String> adapter per field, each resolved from the given Moshi when this adapter
   * is constructed.
   */
  public static final class GreetingListJsonAdapter extends JsonAdapter<GreetingList> {
    private final JsonAdapter<List<String>> mondayAdapter;
    private final JsonAdapter<List<String>> tuesdayAdapter;
    private final JsonAdapter<List<String>> wednesdayAdapter;
    private final JsonAdapter<List<String>> thursdayAdapter;
    private final JsonAdapter<List<String>> fridayAdapter;
    private final JsonAdapter<List<String>> saturdayAdapter;
    private final JsonAdapter<List<String>> sundayAdapter;
    private final JsonAdapter<List<String>> morningAdapter;
    private final JsonAdapter<List<String>> lunchAdapter;
    private final JsonAdapter<List<String>> eveningAdapter;
    private final JsonAdapter<List<String>> genericAdapter;

    /**
     * This order defines the indices that selectName returns, from 0 for monday to 10 for generic.
     * It must match the switch in fromJson and the write order in toJson.
     */
    private static final String[] NAMES = new String[] {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday", "morning", "lunch", "evening", "generic"};
    /**
     * Built once from NAMES and shared by every adapter instance.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
      public GreetingListJsonAdapter(Moshi moshi) {
      this.mondayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.tuesdayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.wednesdayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.thursdayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.fridayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.saturdayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.sundayAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.morningAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.lunchAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.eveningAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
      this.genericAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class));
    }
    /**
     * Returns the raw JsonAdapter type, which lets the result be assigned to each typed field
     * through an unchecked conversion.
     */
    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    /**
     * Reads one JSON object. A key given twice keeps its last value. A key never seen leaves its
     * variable null, and the constructor then throws NullPointerException; for example, an object
     * without "generic" fails with "Null generic" after the whole object is consumed.
     */
    @Override public GreetingList fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      List<String> monday = null;
      List<String> tuesday = null;
      List<String> wednesday = null;
      List<String> thursday = null;
      List<String> friday = null;
      List<String> saturday = null;
      List<String> sunday = null;
      List<String> morning = null;
      List<String> lunch = null;
      List<String> evening = null;
      List<String> generic = null;
      while (reader.hasNext()) {
        // Returns the NAMES index of the next key and consumes the key on a match, or returns -1
        // without consuming it when the key is unknown.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            monday = mondayAdapter.fromJson(reader);
            break;
          case 1:
            tuesday = tuesdayAdapter.fromJson(reader);
            break;
          case 2:
            wednesday = wednesdayAdapter.fromJson(reader);
            break;
          case 3:
            thursday = thursdayAdapter.fromJson(reader);
            break;
          case 4:
            friday = fridayAdapter.fromJson(reader);
            break;
          case 5:
            saturday = saturdayAdapter.fromJson(reader);
            break;
          case 6:
            sunday = sundayAdapter.fromJson(reader);
            break;
          case 7:
            morning = morningAdapter.fromJson(reader);
            break;
          case 8:
            lunch = lunchAdapter.fromJson(reader);
            break;
          case 9:
            evening = eveningAdapter.fromJson(reader);
            break;
          case 10:
            generic = genericAdapter.fromJson(reader);
            break;
          // Because -1 leaves the unknown name unread, the name must be skipped before its value;
          // otherwise the next step would meet the key instead of the value.
          case -1:
            // Unknown field: skip its name and value
            reader.skipName();
            reader.skipValue();
            break;
        }
      }
      // Consumes the closing brace so the reader sits after this object for any enclosing
      // structure.
      reader.endObject();
      return new GreetingListValue(
          monday,
          tuesday,
          wednesday,
          thursday,
          friday,
          saturday,
          sunday,
          morning,
          lunch,
          evening,
          generic);
    }

    /**
     * Writes all eleven keys in NAMES order, whatever order they were read in, so equal values
     * produce the same key order.
     */
    @Override public void toJson(JsonWriter writer, GreetingList value) throws IOException {
      writer.beginObject();
      writer.name("monday");
      mondayAdapter.toJson(writer, value.monday());
      writer.name("tuesday");
      tuesdayAdapter.toJson(writer, value.tuesday());
      writer.name("wednesday");
      wednesdayAdapter.toJson(writer, value.wednesday());
      writer.name("thursday");
      thursdayAdapter.toJson(writer, value.thursday());
      writer.name("friday");
      fridayAdapter.toJson(writer, value.friday());
      writer.name("saturday");
      saturdayAdapter.toJson(writer, value.saturday());
      writer.name("sunday");
      sundayAdapter.toJson(writer, value.sunday());
      writer.name("morning");
      morningAdapter.toJson(writer, value.morning());
      writer.name("lunch");
      lunchAdapter.toJson(writer, value.lunch());
      writer.name("evening");
      eveningAdapter.toJson(writer, value.evening());
      writer.name("generic");
      genericAdapter.toJson(writer, value.generic());
      writer.endObject();
    }
  }
}
