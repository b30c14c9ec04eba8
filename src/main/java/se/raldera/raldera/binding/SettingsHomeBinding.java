/*
 * Binds a SettingsPresenter to the settings screen: text and visibility come from its observable
 * fields, click and toggle handlers from its methods, and several visibilities plus a footer text
 * from VersionCheck's static checks. setSettingsModel registers the presenter as local field 1 and
 * marks a dirty bit. Changes in the presenter's observables arrive through onFieldChange, which
 * turns local fields 0 to 4 into bits 0x1 to 0x10. executeBindings snapshots and clears the bits,
 * recomputes only the groups whose mask matches, re-registers each observable it reads, and writes
 * the results to the views. Bit 0x20, set by invalidateAll, forces every group, including the
 * VersionCheck reads.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsPresenter;
import se.raldera.raldera.connectivity.VersionCheck;

public class SettingsHomeBinding extends HomeSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
  // These views have ids but no binding expressions. Slots 23 to 35 let mapBindings put them in
  // the array, so the constructor can pass them to the superclass.
  sViewsWithIds.put(R.id.settings_bluetooth_icon, 23);
  sViewsWithIds.put(R.id.settings_bluetooth_text, 24);
  sViewsWithIds.put(R.id.settings_bluetooth_state_text, 25);
  sViewsWithIds.put(R.id.settings_bluetooth_progress_bar, 26);
  sViewsWithIds.put(R.id.settings_location_icon, 27);
  sViewsWithIds.put(R.id.settings_location_text, 28);
  sViewsWithIds.put(R.id.settings_location_state_text, 29);
  sViewsWithIds.put(R.id.settings_location_caret, 30);
  sViewsWithIds.put(R.id.settings_quick_balance_header_text, 31);
  sViewsWithIds.put(R.id.settings_card_image, 32);
  sViewsWithIds.put(R.id.settings_card_content_container, 33);
  sViewsWithIds.put(R.id.settings_card_type, 34);
  sViewsWithIds.put(R.id.settings_card_number, 35);
  }

  // views
  private final android.widget.LinearLayout mboundView1;
  /**
   * Views kept by their slot number. They are not passed to the superclass constructor, and
   * executeBindings writes visibility, text or a click listener to them directly.
   */
  private final android.widget.TextView mboundView11;
  private final android.widget.TextView mboundView12;
  private final android.widget.ProgressBar mboundView14;
  private final android.widget.RelativeLayout mboundView15;
  private final android.widget.TextView mboundView17;
  private final android.widget.ProgressBar mboundView18;
  private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView22;
  private final android.widget.LinearLayout mboundView4;
  private final android.view.View mboundView5;
  private final android.widget.TextView mboundView7;
  /**
   * Each listener object is created on the first bind that has a presenter. Later binds rebind the
   * same object to whichever presenter is current, so no new listener is allocated per pass.
   */
  private AboutClickListener mSettingsModelAboutClickedAndroidViewViewOnClickListener;
  private ActionsClickListener mSettingsModelActionsClickedAndroidViewViewOnClickListener;
  private SettingsPageClickListener mSettingsModelSettingsPageClickedAndroidViewViewOnClickListener;
  private LicensesClickListener mSettingsModelLicensesClickedAndroidViewViewOnClickListener;
  private LocationClickListener mSettingsModelLocationClickedAndroidViewViewOnClickListener;
  private CheckedChangeListener mSettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener;
  /**
   * Bits 0x1 to 0x10 follow local fields 0 to 4, with 0x2 also marking a new presenter, and 0x20
   * means a full rebind. The starting value has every bit set until the constructor's
   * invalidateAll replaces it with 0x20.
   */
  private long mDirtyFlags = -1L;

  public SettingsHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 36 slots from the inflated tree. Slot numbers come from the layout's
    // binding markers and from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private SettingsHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local fields matches the registration slots 0 to 4 used by executeBindings and
    // onFieldChange. The array entries are cast to the view types the superclass constructor
    // takes, in its parameter order.
    super(bindingComponent, root, 5
      , (android.widget.TextView) bindings[21]
      , (android.widget.ImageView) bindings[23]
      , (android.widget.ProgressBar) bindings[26]
      , (android.widget.TextView) bindings[25]
      , (androidx.appcompat.widget.SwitchCompat) bindings[3]
      , (android.widget.TextView) bindings[24]
      , (eightbitlab.com.blurview.BlurView) bindings[0]
      , (android.widget.LinearLayout) bindings[33]
      , (android.widget.ImageView) bindings[32]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.TextView) bindings[20]
      , (android.widget.ImageView) bindings[30]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.ImageView) bindings[27]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[19]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[10]
      , (android.view.View) bindings[9]
      , (android.widget.RelativeLayout) bindings[8]
      , (android.widget.TextView) bindings[31]
      );
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    // Each setTag(null) removes the marker mapBindings used to locate that view, for both the
    // private views and the inherited ones below.
    this.mboundView1.setTag(null);
    this.mboundView11 = (android.widget.TextView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (android.widget.TextView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView14 = (android.widget.ProgressBar) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView17 = (android.widget.TextView) bindings[17];
    this.mboundView17.setTag(null);
    this.mboundView18 = (android.widget.ProgressBar) bindings[18];
    this.mboundView18.setTag(null);
    this.mboundView22 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[22];
    this.mboundView22.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.view.View) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.captionView.setTag(null);
    this.toggle.setTag(null);
    this.blurView.setTag(null);
    this.secondaryText.setTag(null);
    this.topLayout.setTag(null);
    this.subtitleView.setTag(null);
    this.bottomLayout.setTag(null);
    this.noteView.setTag(null);
    this.listFooter.setTag(null);
    this.listBody.setTag(null);
    this.divider.setTag(null);
    this.emptyLayout.setTag(null);
    // setRootTag links the root view to this binding. invalidateAll then schedules the first full
    // bind with bit 0x20.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work while any dirty bit is still set, including the full-rebind bit. The
    // lock is the same one the setters and change handlers take.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough for a full bind, because every group mask in executeBindings and
        // every view-write mask includes it.
        mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, and slot 1 is the presenter itself.
    // fieldId 0 is the whole-object change that ObservableField and ObservableBoolean report when
    // set, so each handler accepts only that id.
    switch (localFieldId) {
      case 0 :
        return onChangeSettingsModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeSettingsModel((SettingsPresenter) object, fieldId);
      case 2 :
        return onChangeSettingsModelPrivateCustomerState((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeSettingsModelLoadingState((androidx.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeSettingsModelCustomerNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Handles slot 0, which executeBindings registers to the presenter's mmkIdField. A change sets
   * bit 0x1 and returns true, so the binding requests a rebind.
   */
  private boolean onChangeSettingsModelTitle(androidx.databinding.ObservableField<java.lang.String> SettingsModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * A whole-object change on the presenter sets 0x2. Every group mask includes 0x2, so all
   * presenter-driven values are recomputed; other field ids are ignored.
   */
  private boolean onChangeSettingsModel(SettingsPresenter SettingsModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 is privateCustomerState. Its bit 0x4 is read only by the 0x26 group and the eight
   * visibility writes tied to it.
   */
  private boolean onChangeSettingsModelPrivateCustomerState(androidx.databinding.ObservableBoolean SettingsModelPrivateCustomerState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3 is loadingState. Its bit 0x8 reaches only the 0x2a group, which sets the two progress
   * bars.
   */
  private boolean onChangeSettingsModelLoadingState(androidx.databinding.ObservableBoolean SettingsModelLoadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 is customerNameField. Its bit 0x10 selects the 0x32 group, which writes secondaryText.
   */
  private boolean onChangeSettingsModelCustomerNameField(androidx.databinding.ObservableField<java.lang.String> SettingsModelCustomerNameField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 13 is the binding variable id of the settings presenter
    if (13 == variableId) {
      // A value of another type fails this cast with ClassCastException. Null is allowed and
      // clears the presenter-driven text, visibility and listeners on the next pass.
      setSettingsModel((SettingsPresenter) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setSettingsModel(SettingsPresenter SettingsModel) {
    // Registering as slot 1 lets whole-object notifications from the presenter reach
    // onChangeSettingsModel. Passing a different presenter moves the registration to it.
    updateRegistration(1, SettingsModel);
    this.presenter = SettingsModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    // The views still show the previous presenter until the scheduled executeBindings pass applies
    // the new one.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means changes that arrive during this pass set fresh
      // bits and cause a further pass, instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A local that is left at its default is never written, because each view write below checks
    // the same mask as the group that computes its value.
    java.lang.String SettingsModelPrivateCustomerStateMboundView12Title = null;
    androidx.databinding.ObservableBoolean SettingsModelPrivateCustomerState = null;
    boolean SettingsModelPrivateCustomerStateGet = false;
    SettingsPresenter SettingsModel = this.presenter;
    androidx.databinding.ObservableField<java.lang.String> SettingsModelMmkIdField = null;
    java.lang.String SettingsModelMmkIdFieldGet = null;
    androidx.databinding.ObservableBoolean SettingsModelLoadingState = null;
    boolean SettingsModelLoadingStateGet = false;
    java.lang.String SettingsModelCustomerNameFieldTitle = null;
    androidx.databinding.ObservableField<java.lang.String> SettingsModelCustomerNameField = null;
    boolean VersionCheckBluetoothSupported = false;
    boolean VersionCheckLocationSupported = false;
    boolean VersionCheckMBluetoothSupported = false;
    int VersionCheckBluetoothSupportedViewVisibleViewGone = 0;
    int VersionCheckBluetoothSupportedViewInvisibleViewVisible = 0;
    int VersionCheckLocationSupportedViewVisibleViewGone = 0;
    int VersionCheckMBluetoothSupportedViewVisibleViewGone = 0;
    int SettingsModelLoadingStateInt0Int3 = 0;
    java.lang.String VersionCheckMFooterTextConstantString = null;
    int SettingsModelPrivateCustomerStateInt0Int3 = 0;
    AboutClickListener SettingsModelAboutClickedAndroidViewViewOnClickListener = null;
    ActionsClickListener SettingsModelActionsClickedAndroidViewViewOnClickListener = null;
    SettingsPageClickListener SettingsModelSettingsPageClickedAndroidViewViewOnClickListener = null;
    LicensesClickListener SettingsModelLicensesClickedAndroidViewViewOnClickListener = null;
    LocationClickListener SettingsModelLocationClickedAndroidViewViewOnClickListener = null;
    CheckedChangeListener SettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

    // 0x3f covers bits 0x1 to 0x20, and each group below runs only when its own mask matches. For
    // example, a loadingState change gives dirtyFlags 0x8: masks 0x23, 0x26, 0x22 and 0x32 all
    // miss it, so only the 0x2a group and its two progress-bar writes run.
    if ((dirtyFlags & 0x3fL) != 0) {


        if ((dirtyFlags & 0x23L) != 0) {

                // With no presenter the field stays null. The registration below then drops
                // observation of the old field, and the note text becomes null.
                if (SettingsModel != null) {
                    // read SettingsModel.mmkIdField
                    SettingsModelMmkIdField = SettingsModel.mmkIdField;
                }
                // Re-registering on each pass keeps slot 0 on the current presenter's mmkIdField,
                // so later changes to it set bit 0x1.
                updateRegistration(0, SettingsModelMmkIdField);


                // read SettingsModel.mmkIdField.get()
                SettingsModelMmkIdFieldGet = (SettingsModelMmkIdField != null) ? SettingsModelMmkIdField.get() : null;
        }
        if ((dirtyFlags & 0x26L) != 0) {

                if (SettingsModel != null) {
                    // read SettingsModel.privateCustomerState
                    SettingsModelPrivateCustomerState = SettingsModel.privateCustomerState;
                }
                // Slot 2 now observes the current presenter's privateCustomerState and stops
                // observing any earlier one.
                updateRegistration(2, SettingsModelPrivateCustomerState);


                // read SettingsModel.privateCustomerState.get()
                SettingsModelPrivateCustomerStateGet = (SettingsModelPrivateCustomerState!=null) ? SettingsModelPrivateCustomerState.get() : false;
            if((dirtyFlags & 0x26L) != 0) {
                if(SettingsModelPrivateCustomerStateGet) {
                        dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x100000L;
                }
            }


                // read SettingsModel.privateCustomerState.get() ? View.VISIBLE : View.GONE
                SettingsModelPrivateCustomerStateInt0Int3 = ((SettingsModelPrivateCustomerStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read SettingsModel.privateCustomerState.get() ? @string/settings_my_membership_title : @string/settings_my_login_title
                SettingsModelPrivateCustomerStateMboundView12Title = ((SettingsModelPrivateCustomerStateGet) ? (mboundView12.getResources().getString(R.string.settings_my_membership_title)) : (mboundView12.getResources().getString(R.string.settings_my_login_title)));
        }
        // 0x22 is the full-bind bit plus the presenter bit. Listeners are therefore rebuilt only
        // for a new presenter or a full bind, and observable-field changes leave them in place.
        if ((dirtyFlags & 0x22L) != 0) {

                // When the presenter is null, every listener local stays null, and the writes
                // below remove the click and check handlers.
                if (SettingsModel != null) {
                    // read SettingsModel::aboutClicked
                    SettingsModelAboutClickedAndroidViewViewOnClickListener = (((mSettingsModelAboutClickedAndroidViewViewOnClickListener == null) ? (mSettingsModelAboutClickedAndroidViewViewOnClickListener = new AboutClickListener()) : mSettingsModelAboutClickedAndroidViewViewOnClickListener).bind(SettingsModel));
                    // read SettingsModel::actionsClicked
                    SettingsModelActionsClickedAndroidViewViewOnClickListener = (((mSettingsModelActionsClickedAndroidViewViewOnClickListener == null) ? (mSettingsModelActionsClickedAndroidViewViewOnClickListener = new ActionsClickListener()) : mSettingsModelActionsClickedAndroidViewViewOnClickListener).bind(SettingsModel));
                    // read SettingsModel::settingsPageClicked
                    SettingsModelSettingsPageClickedAndroidViewViewOnClickListener = (((mSettingsModelSettingsPageClickedAndroidViewViewOnClickListener == null) ? (mSettingsModelSettingsPageClickedAndroidViewViewOnClickListener = new SettingsPageClickListener()) : mSettingsModelSettingsPageClickedAndroidViewViewOnClickListener).bind(SettingsModel));
                    // read SettingsModel::licensesClicked
                    SettingsModelLicensesClickedAndroidViewViewOnClickListener = (((mSettingsModelLicensesClickedAndroidViewViewOnClickListener == null) ? (mSettingsModelLicensesClickedAndroidViewViewOnClickListener = new LicensesClickListener()) : mSettingsModelLicensesClickedAndroidViewViewOnClickListener).bind(SettingsModel));
                    // read SettingsModel::locationClicked
                    SettingsModelLocationClickedAndroidViewViewOnClickListener = (((mSettingsModelLocationClickedAndroidViewViewOnClickListener == null) ? (mSettingsModelLocationClickedAndroidViewViewOnClickListener = new LocationClickListener()) : mSettingsModelLocationClickedAndroidViewViewOnClickListener).bind(SettingsModel));
                    // read SettingsModel::bluetoothToggled
                    SettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mSettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mSettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener = new CheckedChangeListener()) : mSettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener).bind(SettingsModel));
                }
        }
        // 0x2a is the full-bind bit, the presenter bit and loadingState's bit 0x8.
        if ((dirtyFlags & 0x2aL) != 0) {

                if (SettingsModel != null) {
                    // read SettingsModel.loadingState
                    SettingsModelLoadingState = SettingsModel.loadingState;
                }
                // Slot 3 now observes this presenter's loadingState. A null field or presenter is
                // read as false, which sets both progress bars to GONE.
                updateRegistration(3, SettingsModelLoadingState);


                // read SettingsModel.loadingState.get()
                SettingsModelLoadingStateGet = (SettingsModelLoadingState!=null) ? SettingsModelLoadingState.get() : false;
            if((dirtyFlags & 0x2aL) != 0) {
                if(SettingsModelLoadingStateGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read SettingsModel.loadingState.get() ? View.VISIBLE : View.GONE
                SettingsModelLoadingStateInt0Int3 = ((SettingsModelLoadingStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x32 combines the full-bind bit, the presenter bit and customerNameField's bit 0x10. A
        // null field or presenter yields null text for secondaryText.
        if ((dirtyFlags & 0x32L) != 0) {

                if (SettingsModel != null) {
                    // read SettingsModel.customerNameField
                    SettingsModelCustomerNameField = SettingsModel.customerNameField;
                }
                // Slot 4 follows the current presenter's customerNameField, so later changes to it
                // set bit 0x10.
                updateRegistration(4, SettingsModelCustomerNameField);


                // read SettingsModel.customerNameField.get()
                SettingsModelCustomerNameFieldTitle = (SettingsModelCustomerNameField!=null) ? SettingsModelCustomerNameField.get() : null;
        }
    }
    // The three VersionCheck results are read only on a full bind, because nothing here observes
    // them. A presenter or field change does not re-read them.
    if ((dirtyFlags & 0x20L) != 0) {

            // read VersionCheck.isSupportedVersion()
            VersionCheckBluetoothSupported = VersionCheck.isSupportedVersion();
            // read VersionCheck.isLocationRequired()
            VersionCheckLocationSupported = VersionCheck.isLocationRequired();
            // read VersionCheck.isAtLeastMarshmallow()
            VersionCheckMBluetoothSupported = VersionCheck.isAtLeastMarshmallow();
        if((dirtyFlags & 0x20L) != 0) {
            if(VersionCheckBluetoothSupported) {
                    dirtyFlags |= 0x80L;
                dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x40L;
                dirtyFlags |= 0x10000L;
            }
        }
        if((dirtyFlags & 0x20L) != 0) {
            if(VersionCheckLocationSupported) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x20L) != 0) {
            if(VersionCheckMBluetoothSupported) {
                    dirtyFlags |= 0x200L;
                dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x100L;
                dirtyFlags |= 0x1000L;
            }
        }


            // read VersionCheck.isSupportedVersion() ? View.VISIBLE : View.GONE
            VersionCheckBluetoothSupportedViewVisibleViewGone = ((VersionCheckBluetoothSupported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read VersionCheck.isSupportedVersion() ? View.INVISIBLE : View.VISIBLE
            VersionCheckBluetoothSupportedViewInvisibleViewVisible = ((VersionCheckBluetoothSupported) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            // read VersionCheck.isLocationRequired() ? View.VISIBLE : View.GONE
            VersionCheckLocationSupportedViewVisibleViewGone = ((VersionCheckLocationSupported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read VersionCheck.isAtLeastMarshmallow() ? @string/settings_footer_text : @string/settings_footer_pre_m_text
            VersionCheckMFooterTextConstantString = mboundView7.getResources().getString((VersionCheckMBluetoothSupported) ? (R.string.settings_footer_text) : (R.string.settings_footer_pre_m_text));
            // read VersionCheck.isAtLeastMarshmallow() ? View.VISIBLE : View.GONE
            VersionCheckMBluetoothSupportedViewVisibleViewGone = ((VersionCheckMBluetoothSupported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
        // isSupportedVersion true shows mboundView4 and makes toggle INVISIBLE, so the toggle
        // keeps its space; false removes mboundView4 with GONE and shows toggle.
        // isLocationRequired shows or removes mboundView1, and isAtLeastMarshmallow drives both
        // mboundView5 and bottomLayout and picks the footer text resource.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setVisibility(VersionCheckLocationSupportedViewVisibleViewGone);
            this.mboundView4.setVisibility(VersionCheckBluetoothSupportedViewVisibleViewGone);
            this.mboundView5.setVisibility(VersionCheckMBluetoothSupportedViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, VersionCheckMFooterTextConstantString);
            // The caption is formatted from the settings_app_version resource with two constant
            // arguments, so it is written only on full binds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, String.format(this.captionView.getResources().getString(R.string.settings_app_version), "1.4.2", 254));
            this.toggle.setVisibility(VersionCheckBluetoothSupportedViewInvisibleViewVisible);
            this.bottomLayout.setVisibility(VersionCheckMBluetoothSupportedViewVisibleViewGone);
        }
        // A null listener here removes the previous handler, so clicks no longer reach an earlier
        // presenter once it is cleared.
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView22.setOnClickListener(SettingsModelActionsClickedAndroidViewViewOnClickListener);
            // With no inverse listener, the adapter sets the presenter's checked-change handler
            // directly on the toggle.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggle, SettingsModelBluetoothToggledAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            this.topLayout.setOnClickListener(SettingsModelAboutClickedAndroidViewViewOnClickListener);
            this.subtitleView.setOnClickListener(SettingsModelLicensesClickedAndroidViewViewOnClickListener);
            this.bottomLayout.setOnClickListener(SettingsModelLocationClickedAndroidViewViewOnClickListener);
            this.listFooter.setOnClickListener(SettingsModelSettingsPageClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, SettingsModelCustomerNameFieldTitle);
        }
        // Both progress bars share one loadingState visibility: VISIBLE when loading is true, GONE
        // otherwise.
        if ((dirtyFlags & 0x2aL) != 0) {

            this.mboundView14.setVisibility(SettingsModelLoadingStateInt0Int3);
            this.mboundView18.setVisibility(SettingsModelLoadingStateInt0Int3);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // noteView takes its text from mmkIdField here, while its visibility is set in the
            // privateCustomerState group below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteView, SettingsModelMmkIdFieldGet);
        }
        // Eight views share one VISIBLE/GONE value, and mboundView12 gets one of two titles. For
        // example, privateCustomerState true gives VISIBLE and settings_my_membership_title, while
        // false gives GONE and settings_my_login_title.
        if ((dirtyFlags & 0x26L) != 0) {

            this.mboundView11.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, SettingsModelPrivateCustomerStateMboundView12Title);
            this.mboundView15.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
            this.mboundView17.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
            this.noteView.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
            this.listBody.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
            this.divider.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
            this.emptyLayout.setVisibility(SettingsModelPrivateCustomerStateInt0Int3);
        }
    }
    // Listener Stub Implementations
    public static class AboutClickListener implements android.view.View.OnClickListener{
        /**
         * Attached to topLayout. It stores the presenter from the last bind and forwards each
         * click to that presenter's onAboutClicked.
         */
        private SettingsPresenter value;
        public AboutClickListener bind(SettingsPresenter value) {
            this.value = value;
            // Returning null for a null presenter means views receive this listener only together
            // with a presenter. The same pattern holds in the five listener classes below.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAboutClicked(arg0); 
        }
    }
    /**
     * Attached to the floating action button mboundView22; clicks go to onActionsClicked.
     */
    public static class ActionsClickListener implements android.view.View.OnClickListener{
        private SettingsPresenter value;
        public ActionsClickListener bind(SettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onActionsClicked(arg0); 
        }
    }
    /**
     * Attached to listFooter; clicks go to onSettingsPageClicked.
     */
    public static class SettingsPageClickListener implements android.view.View.OnClickListener{
        private SettingsPresenter value;
        public SettingsPageClickListener bind(SettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSettingsPageClicked(arg0); 
        }
    }
    /**
     * Attached to subtitleView; clicks go to onLicensesClicked.
     */
    public static class LicensesClickListener implements android.view.View.OnClickListener{
        private SettingsPresenter value;
        public LicensesClickListener bind(SettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLicensesClicked(arg0); 
        }
    }
    /**
     * Attached to bottomLayout; clicks go to onLocationClicked.
     */
    public static class LocationClickListener implements android.view.View.OnClickListener{
        private SettingsPresenter value;
        public LocationClickListener bind(SettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLocationClicked(arg0); 
        }
    }
    /**
     * Attached to toggle through CompoundButtonBindingAdapter rather than as a click listener.
     */
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private SettingsPresenter value;
        public CheckedChangeListener bind(SettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Passes both the button and its new checked state, so the presenter sees the state
            // after the change.
            this.value.onBluetoothToggled(arg0, arg1); 
        }
    }
}
