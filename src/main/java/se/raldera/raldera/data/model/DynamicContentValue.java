/*
 * Immutable value holding a content revision, a model version and a DynamicData payload, with
 * equality, hashing and a readable string built from those three fields.
 */
package se.raldera.raldera.data.model;

abstract class DynamicContentValue extends DynamicContent {

  /**
   * Only content is null-checked, since the two ints cannot be null. That check lets equals and
   * hashCode call content's methods unguarded.
   */
  DynamicContentValue(int dynamicContentRevision, int dynamicContentModelVersion, DynamicData content) {
    this.dynamicContentRevision = dynamicContentRevision;
    this.dynamicContentModelVersion = dynamicContentModelVersion;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
  }

  @Override
    public int dynamicContentRevision() {
    return this.dynamicContentRevision;
  }

  @Override
    public int dynamicContentModelVersion() {
    return this.dynamicContentModelVersion;
  }

  @Override
    public DynamicData content() {
    return this.content;
  }

  @Override
  public String toString() {
    return "DynamicContent{"
        + "dynamicContentRevision=" + this.dynamicContentRevision + ", "
        + "dynamicContentModelVersion=" + this.dynamicContentModelVersion + ", "
        + "content=" + this.content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DynamicContent and compares through its accessors: the ints by value and content
    // by its own equals.
    if (o instanceof DynamicContent) {
      DynamicContent that = (DynamicContent) o;
      return (this.dynamicContentRevision == that.dynamicContentRevision())
           && (this.dynamicContentModelVersion == that.dynamicContentModelVersion())
           && (this.content.equals(that.content()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Ints are XORed in directly. With revision 2, h goes from 1 to 1000003, then 1000003 ^ 2 =
    // 1000001, before the next multiply.
    int h = 1;
    h *= 1000003;
    h ^= this.dynamicContentRevision;
    h *= 1000003;
    h ^= this.dynamicContentModelVersion;
    h *= 1000003;
    h ^= this.content.hashCode();
    return h;
  }

  private final int dynamicContentRevision;
  private final int dynamicContentModelVersion;
  private final DynamicData content;

}
