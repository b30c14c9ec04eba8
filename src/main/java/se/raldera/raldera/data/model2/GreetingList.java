/*
 * Abstract public face of the greeting data: eleven list accessors, plus a factory for the Moshi
 * adapter that reads and writes the data as a JSON object.
 */
package se.raldera.raldera.data.model2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class GreetingList {

  /**
   * Creates a new adapter on each call; when reading, that adapter produces GreetingListValue
   * instances.
   */
  public static JsonAdapter<GreetingList> jsonAdapter(Moshi moshi) {
    return new GreetingListValue. GreetingListJsonAdapter (moshi);
  }

  public abstract List<String> monday();
  public abstract List<String> tuesday();
  public abstract List<String> wednesday();
  public abstract List<String> thursday();
  public abstract List<String> friday();
  public abstract List<String> saturday();
  public abstract List<String> sunday();
  public abstract List<String> morning();
  public abstract List<String> lunch();
  public abstract List<String> evening();
  public abstract List<String> generic();
}
