/*
 * Abstract binding holder for the toolbar layout that exposes its root RelativeLayout and its icon
 * and close images as final public fields. It also keeps a ContentViewListener model slot that
 * subclasses fill through setToolbarModel, and PaymentBinding2 passes its presenter there.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.container.ContentViewListener;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeImage;

  protected ContentViewListener toolbarModel;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, ImageView iconImage, ImageView closeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
  }

  /**
   * Nullable: the payment binding passes a null presenter through unchanged.
   */
  public abstract void setToolbarModel(@Nullable ContentViewListener toolbarModel);
}
