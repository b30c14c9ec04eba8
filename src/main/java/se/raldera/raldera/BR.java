package se.raldera.raldera;

/**
 * Data-binding property ids. The bindings use their variable ids as plain numbers; only _all, the
 * id that stands for every property, is named.
 */
public class BR {
    public static final int _all = 0;
}
