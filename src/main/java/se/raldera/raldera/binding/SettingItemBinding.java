/*
 * Holds the icon and label of one row of the content_settings_setting_item layout, together with
 * two variables for a concrete subclass: a PersonalCodeFavorite and the SettingsPresenter. inflate
 * creates the row with DataBindingUtil's default component and hands the inflation itself to
 * ViewDataBinding.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsPresenter;

public abstract class SettingItemBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView label;
  protected PersonalCodeFavorite mSettingModel;
  protected SettingsPresenter mModel;

  protected SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public static SettingItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingItemBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.content_settings_setting_item and returns the binding. The row is added to
    // root only when attachToRoot is true; otherwise root supplies just the layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.content_settings_setting_item, root, attachToRoot, component);
  }
}
