/*
 * Immutable UserPrompt holding five values. type and actionLink are required, while alertBody and
 * actionName may be null. equals, hashCode and toString cover all five values.
 */
package se.raldera.raldera.data.model;

abstract class UserPromptValue extends UserPrompt {

    UserPromptValue(
            String type,
            String alertBody,
            String actionName,
            String actionLink,
            boolean lockedOut
    ) {
        // type is checked first, and actionLink only after the two optional strings are stored.
        // Either null throws NullPointerException and no object is produced, so the order only
        // decides which message is reported.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        this.alertBody = alertBody;
        this.actionName = actionName;
        if (actionLink == null) {
            throw new NullPointerException("Null actionLink");
        }
        this.actionLink = actionLink;
        this.lockedOut = lockedOut;
    }

    private final String type;
    private final String alertBody;
    private final String actionName;
    private final String actionLink;
    private final boolean lockedOut;

    @Override
    public String actionLink() {
        return actionLink;
    }

    @Override
    public String actionName() {
        return actionName;
    }

    @Override
    public String alertBody() {
        return alertBody;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any UserPrompt through its accessors. The two required strings use plain
        // equals, and the optional ones treat two nulls as equal.
        if (o instanceof UserPrompt) {
            UserPrompt that = (UserPrompt) o;
            return (this.type.equals(that.type()))
                    && ((this.alertBody == null) ? (that.alertBody() == null) : this.alertBody.equals(that.alertBody()))
                    && ((this.actionName == null) ? (that.actionName() == null) : this.actionName.equals(that.actionName()))
                    && (this.actionLink.equals(that.actionLink()))
                    && (this.lockedOut == that.lockedOut());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes in each field in the same order as equals by multiplying by 1000003 and XORing its
        // hash. A null body or action name counts as 0, and lockedOut counts as 1231 or 1237,
        // matching Boolean.hashCode.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.type.hashCode();
        h$ *= 1000003;
        h$ ^= (this.alertBody == null) ? 0 : this.alertBody.hashCode();
        h$ *= 1000003;
        h$ ^= (this.actionName == null) ? 0 : this.actionName.hashCode();
        h$ *= 1000003;
        h$ ^= this.actionLink.hashCode();
        h$ *= 1000003;
        h$ ^= this.lockedOut ? 1231 : 1237;
        return h$;
    }

    @Override
    public boolean lockedOut() {
        return lockedOut;
    }

    @Override
    public String toString() {
        return "UserPrompt{"
                + "type=" + type + ", "
                + "alertBody=" + alertBody + ", "
                + "actionName=" + actionName + ", "
                + "actionLink=" + actionLink + ", "
                + "lockedOut=" + lockedOut
                + "}";
    }

    @Override
    public String type() {
        return type;
    }

}
