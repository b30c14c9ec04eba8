/*
 * Stand-in for Google Play services' OssLicensesMenuActivity, which no registry serves: a screen
 * built in code that lists the third-party libraries the app uses, each with its licence.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a fixed list of library names, each with only the name of its licence, as one scrolling
 * text. Google's activity instead lists the licences its build plugin gathered and opens the full
 * text of each.
 */
public class OssLicensesMenuActivity extends Activity {

    private static final String[][] NOTICES = {
            {"RxJava", "Apache License 2.0"},
            {"RxAndroid", "Apache License 2.0"},
            {"RxAndroidBle", "Apache License 2.0"},
            {"Dagger", "Apache License 2.0"},
            {"Moshi", "Apache License 2.0"},
            {"Retrofit", "Apache License 2.0"},
            {"OkHttp", "Apache License 2.0"},
            {"Joda-Time", "Apache License 2.0"},
            {"ZXing", "Apache License 2.0"},
            {"AndroidX", "Apache License 2.0"},
            {"Material Components for Android", "Apache License 2.0"},
            {"App Center SDK", "MIT License"},
            {"Kotlin", "Apache License 2.0"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        StringBuilder text = new StringBuilder();
        for (String[] notice : NOTICES) {
            text.append(notice[0]).append('\n').append(notice[1]).append("\n\n");
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text.toString().trim());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
