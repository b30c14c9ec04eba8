/*
 * Immutable value holding a status message, two integer revision counters and a user prompt, with
 * value-based equality, hashing and a readable string form. Each accessor returns the field fixed
 * once in the constructor. equals and hashCode read the same four fields, so equal instances hash
 * alike.
 */
package se.raldera.raldera.data.model;

abstract class AbstractApplicationStatus extends DynamicContent2 {

    private final String statusMessage;
    private final int dynamicContentRevision;
    private final int dynamicContentModelVersion;
    private final UserPrompt userPrompt;

    AbstractApplicationStatus(String statusMessage, int dynamicContentRevision, int dynamicContentModelVersion,
                              UserPrompt userPrompt) {
        this.statusMessage = statusMessage;
        this.dynamicContentRevision = dynamicContentRevision;
        this.dynamicContentModelVersion = dynamicContentModelVersion;
        this.userPrompt = userPrompt;
    }

    @Override
    public int dynamicContentModelVersion() {
        return dynamicContentModelVersion;
    }

    @Override
    public int dynamicContentRevision() {
        return dynamicContentRevision;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any DynamicContent2 can be equal to this object, not only this class, and its fields are
        // read through its accessors. A null message or prompt matches only a null on the other
        // side.
        if (o instanceof DynamicContent2) {
            DynamicContent2 that = (DynamicContent2) o;
            return (statusMessage == null ? that.statusMessage() == null : statusMessage.equals(that.statusMessage()))
                    && dynamicContentRevision == that.dynamicContentRevision()
                    && dynamicContentModelVersion == that.dynamicContentModelVersion()
                    && (userPrompt == null ? that.userPrompt() == null : userPrompt.equals(that.userPrompt()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in order, multiplies by 1000003 and then XORs in that
        // field's hash, with null counting as 0. Int multiplication wraps on overflow, so the
        // result can be negative.
        int h = 1;
        h *= 1000003;
        h ^= (statusMessage == null) ? 0 : statusMessage.hashCode();
        h *= 1000003;
        h ^= dynamicContentRevision;
        h *= 1000003;
        h ^= dynamicContentModelVersion;
        h *= 1000003;
        h ^= (userPrompt == null) ? 0 : userPrompt.hashCode();
        return h;
    }

    @Override
    public String statusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "ApplicationStatus{statusMessage=" + statusMessage + ", dynamicContentRevision=" + dynamicContentRevision
                + ", dynamicContentModelVersion=" + dynamicContentModelVersion + ", userPrompt=" + userPrompt + "}";
    }

    @Override
    public UserPrompt userPrompt() {
        return userPrompt;
    }
}
