/*
 * Abstract binding for a layout with a title TextView that carries one nullable Boolean.
 * Subclasses must implement setValue, and getValue returns the protected mValue field, which is
 * null until something assigns it.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BooleanValueBinding extends ViewDataBinding {
  @Nullable
  protected Boolean mValue;

  @NonNull
  public final TextView titleText;

  protected BooleanValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setValue(@Nullable Boolean value);

  @Nullable
  public Boolean getValue() {
    return mValue;
  }
}
