/*
 * Exposes three CircularProgressBar views as typed, non-null fields so callers set their progress
 * directly, without looking them up by id.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

public abstract class ProgressRingsBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar primaryRing;

  @NonNull
  public final CircularProgressBar secondaryRing;

  @NonNull
  public final CircularProgressBar tertiaryRing;

  /**
   * The three rings are stored as given; the local field count goes to the base class for change
   * tracking.
   */
  protected ProgressRingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressBar primaryRing, CircularProgressBar secondaryRing,
      CircularProgressBar tertiaryRing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryRing = primaryRing;
    this.secondaryRing = secondaryRing;
    this.tertiaryRing = tertiaryRing;
  }
}
