/*
 * Stand-in for the androidx data-binding adapters, which no registry serves: sets a TextView's text
 * from a binding.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows it, so that an unchanged value leaves an edit
     * field's cursor and selection alone. Styled text is set unless it is the same object.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (TextUtils.isEmpty(text) && TextUtils.isEmpty(old))) {
            return;
        }
        if (text != null && !(text instanceof Spanned) && old != null && text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }
}
