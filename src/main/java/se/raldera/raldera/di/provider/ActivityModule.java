/*
 * Holds one activity and hands it out as its Context. getContext is package-private, so the
 * factories in this package read it.
 */
package se.raldera.raldera.di.provider;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Provide presentation specific dependencies.
 */
public class ActivityModule {

    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    Context getContext() {
        return activity;
    }

}
