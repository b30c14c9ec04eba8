/*
 * Empty response marker whose only method always reports session level.
 */
package se.raldera.raldera.data.security;

public class SessionVoid {
    public boolean isSessionLevel(){ return true; }
}
