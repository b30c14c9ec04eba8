/*
 * Abstract binding for a layout that shows a ProgressBar, with an optional DynamicContentPresenter
 * in mViewModel. ProgressBarBindingImpl maps the views and passes the bar to this constructor.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.dynamiccontent.DynamicContentPresenter;

public abstract class ProgressBarBinding extends ViewDataBinding {
  @Nullable
  protected DynamicContentPresenter mViewModel;

  @NonNull
  public final ProgressBar progressBar;

  protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }
}
