/*
 * Empty response marker whose only method always reports application level.
 */
package se.raldera.raldera.data.security;

public class ApplicationVoid {
    ApplicationVoid(){
    }
    public boolean isApplicationLevel(){ return true; }
}
