/*
 * Immutable value holding the required license text, compared and hashed by that text alone.
 */
package se.raldera.raldera.data.model;

abstract class $AutoValue_Eula extends Eula {

  private final String eulaText;

  $AutoValue_Eula(
      String eulaText) {
    if (eulaText == null) {
      throw new NullPointerException("Null eulaText");
    }
    this.eulaText = eulaText;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Eula) {
      Eula that = (Eula) o;
      return this.eulaText.equals(that.eulaText());
    }
    return false;
  }

  @Override
  public String eulaText() {
    return eulaText;
  }

  @Override
  public int hashCode() {
    // Worked example: for eulaText "a", whose hash is 97, the result is (1 * 1000003) ^ 97 =
    // 999970.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= eulaText.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Eula{"
        + "eulaText=" + eulaText
        + "}";
  }

}
