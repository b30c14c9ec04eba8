/*
 * Holds the views of a start guide screen: a pager for the guide pages, a header with a logo, a
 * footer, skip and next buttons, and a binding object for a page indicator part. It also carries
 * the StartGuideActivity the layout is bound to. The constructor only stores the references it
 * receives, so these fields are fixed once the binding exists.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

public abstract class StartGuideBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton nextButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Button skipButton;

  /**
   * Activity this layout is bound to; subclasses assign it.
   */
  protected StartGuideActivity activity;

  /**
   * Binding object for the page indicator part. Its views are reached through it.
   */
  @NonNull
  public final ToolbarBinding pageIndicatorInclude;

  @NonNull
  public final ViewPager guidePager;

  /**
   * Stores each view and the nested binding unchanged; the local field count goes to the base
   * class.
   */
  protected StartGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton nextButton, LinearLayout headerLayout, ImageView logoImage,
      LinearLayout footerLayout, Button skipButton, ToolbarBinding pageIndicatorInclude,
      ViewPager guidePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.footerLayout = footerLayout;
    this.skipButton = skipButton;
    this.pageIndicatorInclude = pageIndicatorInclude;
    this.guidePager = guidePager;
  }
}
