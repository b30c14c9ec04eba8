/*
 * Immutable wrapper around a single letter string, set once at construction.
 */
package se.raldera.raldera.data.model2;

public class Letter {
    private String mLetter;

    public Letter(String letter) {
        mLetter = letter;
    }

    public String getLetter() {
        return mLetter;
    }
}
