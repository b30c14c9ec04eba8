/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object for
 * the app's 55 layouts. getDataBinder works in two steps. INTERNAL_LAYOUT_ID_LOOKUP first converts
 * the R.layout id into a small local number. A switch on that number then checks the root view's
 * tag string before it constructs one binding class. getLayoutId goes the other way, from a tag
 * string to an R.layout id, through LayoutTagMap. The LAYOUT_ constants, the lookup table, the
 * switch and the tag map all list the same layouts, so adding, renaming or removing a layout means
 * editing all four together.
 */
package se.raldera.raldera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.raldera.raldera.binding.CardDetailBindingImpl;
import se.raldera.raldera.binding.PaymentBinding2;
import se.raldera.raldera.binding.PaymentBinding3;
import se.raldera.raldera.binding.ContentContainerBinding2;
import se.raldera.raldera.binding.CardSettingsBinding;
import se.raldera.raldera.binding.PaymentCompleteBinding;
import se.raldera.raldera.binding.OverlayContentBinding;
import se.raldera.raldera.binding.ChangePinLoginBinding;
import se.raldera.raldera.binding.PaymentInvoicesBinding;
import se.raldera.raldera.binding.FavoritesBinding;
import se.raldera.raldera.binding.MainContentBinding;
import se.raldera.raldera.binding.HomeItemBindingImpl;
import se.raldera.raldera.binding.PaymentWaitingLspBindingImpl;
import se.raldera.raldera.binding.InvoiceFavoriteTooltipBindingImpl;
import se.raldera.raldera.binding.SupportGuideBindingImpl;
import se.raldera.raldera.binding.PinChallengeBindingImpl;
import se.raldera.raldera.binding.InvoiceListItemBindingImpl;
import se.raldera.raldera.binding.ReadyToPayBinding2;
import se.raldera.raldera.binding.ContentContainerBindingImpl;
import se.raldera.raldera.binding.ProgressBarBindingImpl;
import se.raldera.raldera.binding.QuickBalanceBindingImpl;
import se.raldera.raldera.binding.InvoiceDetailsBindingImpl;
import se.raldera.raldera.binding.StartGuideBindingImpl;
import se.raldera.raldera.binding.PaymentErrorBindingImpl;
import se.raldera.raldera.binding.SetPinBindingImpl;
import se.raldera.raldera.binding.NoFavoritesInfoBinding;
import se.raldera.raldera.binding.TransactionItemBinding;
import se.raldera.raldera.binding.ChoosePaymentBinding;
import se.raldera.raldera.binding.ChoosePaymentBindingImpl;
import se.raldera.raldera.binding.ChoosePaymentBinding3;
import se.raldera.raldera.binding.SettingsHomeBinding;
import se.raldera.raldera.binding.InvoicesTooltipBinding;
import se.raldera.raldera.binding.CardTypeItemBinding;
import se.raldera.raldera.binding.InvoiceListItemBinding;
import se.raldera.raldera.binding.CardDetailBinding2;
import se.raldera.raldera.binding.InvoiceAccountsBinding;
import se.raldera.raldera.binding.LogoutBinding;
import se.raldera.raldera.binding.SupportStatusBinding;
import se.raldera.raldera.binding.PinInputBinding2;
import se.raldera.raldera.binding.BluetoothRequiredBinding;
import se.raldera.raldera.binding.NotAuthenticatedBinding;
import se.raldera.raldera.binding.UserLoginBinding;
import se.raldera.raldera.binding.BlurNoticeBinding;
import se.raldera.raldera.binding.StartGuideContentBinding2;
import se.raldera.raldera.binding.PaymentContentBinding2;
import se.raldera.raldera.binding.PaymentContentBindingImpl;
import se.raldera.raldera.binding.CustomerCommitmentBinding;
import se.raldera.raldera.binding.ImageProgressBinding;
import se.raldera.raldera.binding.InvoiceAccountItemBinding;
import se.raldera.raldera.binding.ProgressBinding;
import se.raldera.raldera.binding.RecyclerHeaderBindingImpl;
import se.raldera.raldera.binding.StatefulInvoiceBindingImpl;
import se.raldera.raldera.binding.SwipeGuideBindingImpl;
import se.raldera.raldera.binding.ToolbarBindingImpl;
import se.raldera.raldera.binding.PaymentCanceledContentBindingImpl;

/**
 * Holds no instance fields; every table is static, so any number of instances share the same
 * lookup data, and the overridden methods are the only entry points.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts". Each number must be positive and
   * distinct, or a layout would be skipped or would reach another layout's case.
   */
  private static final int LAYOUT_ACTIVITYCARD = 1;

  /**
   * The activity_ layouts take numbers 1 to 8. Nothing depends on the order of the numbers; only
   * their distinctness matters to the switch.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEPAYMENT = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYPAYMENT = 4;

  private static final int LAYOUT_ACTIVITYPAYMENTGUIDE = 5;

  /**
   * Bound by ReadyToPayBinding2 in the switch below.
   */
  private static final int LAYOUT_ACTIVITYREADYTOPAY = 6;

  /**
   * The longest activity_ layout name. Its case builds ContentContainerBindingImpl, not a class
   * named after quick balance.
   */
  private static final int LAYOUT_ACTIVITYREGISTEREDLOGGEDOUTQUICKBALANCE = 7;

  private static final int LAYOUT_ACTIVITYSTARTGUIDE = 8;

  /**
   * The card_transaction_ header and item rows take 9 and 10. Their cases build
   * TransactionItemBinding and CardDetailBinding2 respectively.
   */
  private static final int LAYOUT_CARDTRANSACTIONHEADER = 9;

  private static final int LAYOUT_CARDTRANSACTIONITEM = 10;

  private static final int LAYOUT_CONTENTBEGINPAYMENT = 11;

  /**
   * The content_ layouts run from 11 here to 39, following the order of their layout names.
   */
  private static final int LAYOUT_CONTENTBLUETOOTHREQUIRED = 12;

  private static final int LAYOUT_CONTENTBLUETOOTHREQUIREDMESSAGE = 13;

  private static final int LAYOUT_CONTENTCARDDETAIL = 14;

  private static final int LAYOUT_CONTENTCARDSETTINGS = 15;

  private static final int LAYOUT_CONTENTCHANGEPINLOGIN = 16;

  private static final int LAYOUT_CONTENTCHANGEPINQRCODELOGIN = 17;

  private static final int LAYOUT_CONTENTCHOOSEPAYMENT = 18;

  private static final int LAYOUT_CONTENTCUSTOMERCOMMITMENT = 19;

  /**
   * content_dynamic_data_loader is bound by ProgressBarBindingImpl.
   */
  private static final int LAYOUT_CONTENTDYNAMICDATALOADER = 20;

  private static final int LAYOUT_CONTENTERRORDURINGPAYMENT = 21;

  private static final int LAYOUT_CONTENTHOME = 22;

  private static final int LAYOUT_CONTENTINVOICEACCOUNTS = 23;

  private static final int LAYOUT_CONTENTLOGOUT = 24;

  private static final int LAYOUT_CONTENTNOTCUSTOMERAUTHENTICATED = 25;

  private static final int LAYOUT_CONTENTNOTREGISTEREDUSERAGREEMENT = 26;

  private static final int LAYOUT_CONTENTPAYMENT = 27;

  private static final int LAYOUT_CONTENTPAYMENTCOMPLETE = 28;

  private static final int LAYOUT_CONTENTPAYMENTINVOICE = 29;

  /**
   * The constant name follows the layout name content_payment_waiting_for_lsp exactly. Its case
   * builds PaymentWaitingLspBindingImpl.
   */
  private static final int LAYOUT_CONTENTPAYMENTWAITINGFORLSP = 30;

  private static final int LAYOUT_CONTENTPINCHALLENGE = 31;

  private static final int LAYOUT_CONTENTQRCODELOGIN = 32;

  private static final int LAYOUT_CONTENTQUICKBALANCE = 33;

  private static final int LAYOUT_CONTENTSETPIN = 34;

  private static final int LAYOUT_CONTENTSETTINGS = 35;

  private static final int LAYOUT_CONTENTSETTINGSSETTINGITEM = 36;

  private static final int LAYOUT_CONTENTSUPPORT = 37;

  private static final int LAYOUT_CONTENTUSERLOGIN = 38;

  private static final int LAYOUT_CONTENTWAITFORPAYMENTTOKEN = 39;

  /**
   * The constants from here through the toolbar serve the raldera_ layouts, but their names carry
   * the MEDMERA prefix. Match them by the R.layout id passed to put, not by the constant name.
   */
  private static final int LAYOUT_MEDMERACIRCLEPROGRESSSTACKVIEW = 40;

  private static final int LAYOUT_MEDMERACONTENTCONTAINER = 41;

  private static final int LAYOUT_MEDMERAFAVORITEINVOICEACCOUNTS = 42;

  private static final int LAYOUT_MEDMERAFAVORITETOOLTIPCARD = 43;

  private static final int LAYOUT_MEDMERAINVOICE = 44;

  private static final int LAYOUT_MEDMERAINVOICEFAVORITE = 45;

  private static final int LAYOUT_MEDMERAINVOICEFAVORITEDETAILS = 46;

  private static final int LAYOUT_MEDMERAINVOICENOFAVORITESINFOLARGE = 47;

  private static final int LAYOUT_MEDMERAINVOICENOFAVORITESINFOSMALL = 48;

  /**
   * raldera_invoice_simple, bound by InvoiceListItemBinding, while raldera_invoice gets
   * InvoiceListItemBindingImpl.
   */
  private static final int LAYOUT_MEDMERAINVOICESIMPLE = 49;

  private static final int LAYOUT_MEDMERAPININPUT = 50;

  private static final int LAYOUT_MEDMERARECYCLERHEADER = 51;

  private static final int LAYOUT_MEDMERASTATEFULINVOICE = 52;

  private static final int LAYOUT_MEDMERASWIPEGUIDE = 53;

  private static final int LAYOUT_MEDMERATOOLBAR = 54;

  /**
   * payment_canceled_content takes the last number, 55. That equals the entry count and the
   * initial capacity given to both lookup tables.
   */
  private static final int LAYOUT_PAYMENTCANCELEDCONTENT = 55;

  // Maps R.layout ids to the local layout numbers used by getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Filled in a static initializer, so the table is complete before the first getDataBinder call
    // can read it. Each R.layout id must be put only once, because a second put for the same key
    // silently replaces the earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card, LAYOUT_ACTIVITYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_payment, LAYOUT_ACTIVITYCHOOSEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_guide, LAYOUT_ACTIVITYPAYMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ready_to_pay, LAYOUT_ACTIVITYREADYTOPAY);
    // The only activity_ layout whose local number leads to a ContentContainer-named binding other
    // than activity_card's ContentContainerBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registered_logged_out_quick_balance, LAYOUT_ACTIVITYREGISTEREDLOGGEDOUTQUICKBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_guide, LAYOUT_ACTIVITYSTARTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_transaction_header, LAYOUT_CARDTRANSACTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_transaction_item, LAYOUT_CARDTRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_begin_payment, LAYOUT_CONTENTBEGINPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bluetooth_required, LAYOUT_CONTENTBLUETOOTHREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bluetooth_required_message, LAYOUT_CONTENTBLUETOOTHREQUIREDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_card_detail, LAYOUT_CONTENTCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_card_settings, LAYOUT_CONTENTCARDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_change_pin_login, LAYOUT_CONTENTCHANGEPINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_change_pin_qr_code_login, LAYOUT_CONTENTCHANGEPINQRCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_choose_payment, LAYOUT_CONTENTCHOOSEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_customer_commitment, LAYOUT_CONTENTCUSTOMERCOMMITMENT);
    // Example: R.layout.content_dynamic_data_loader maps to 20, and case 20 builds
    // ProgressBarBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_dynamic_data_loader, LAYOUT_CONTENTDYNAMICDATALOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_error_during_payment, LAYOUT_CONTENTERRORDURINGPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_home, LAYOUT_CONTENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_invoice_accounts, LAYOUT_CONTENTINVOICEACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_logout, LAYOUT_CONTENTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_not_customer_authenticated, LAYOUT_CONTENTNOTCUSTOMERAUTHENTICATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_not_registered_user_agreement, LAYOUT_CONTENTNOTREGISTEREDUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_payment, LAYOUT_CONTENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_payment_complete, LAYOUT_CONTENTPAYMENTCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_payment_invoice, LAYOUT_CONTENTPAYMENTINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_payment_waiting_for_lsp, LAYOUT_CONTENTPAYMENTWAITINGFORLSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_pin_challenge, LAYOUT_CONTENTPINCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_qr_code_login, LAYOUT_CONTENTQRCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_quick_balance, LAYOUT_CONTENTQUICKBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_set_pin, LAYOUT_CONTENTSETPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_settings, LAYOUT_CONTENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_settings_setting_item, LAYOUT_CONTENTSETTINGSSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_support, LAYOUT_CONTENTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_user_login, LAYOUT_CONTENTUSERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_wait_for_payment_token, LAYOUT_CONTENTWAITFORPAYMENTTOKEN);
    // The raldera_ layouts map to the LAYOUT_MEDMERA constants. One put per layout, in the same
    // order as the constants above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_circle_progress_stack_view, LAYOUT_MEDMERACIRCLEPROGRESSSTACKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_content_container, LAYOUT_MEDMERACONTENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_favorite_invoice_accounts, LAYOUT_MEDMERAFAVORITEINVOICEACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_favorite_tooltip_card, LAYOUT_MEDMERAFAVORITETOOLTIPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_invoice, LAYOUT_MEDMERAINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_invoice_favorite, LAYOUT_MEDMERAINVOICEFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_invoice_favorite_details, LAYOUT_MEDMERAINVOICEFAVORITEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_invoice_no_favorites_info_large, LAYOUT_MEDMERAINVOICENOFAVORITESINFOLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_invoice_no_favorites_info_small, LAYOUT_MEDMERAINVOICENOFAVORITESINFOSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_invoice_simple, LAYOUT_MEDMERAINVOICESIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_pin_input, LAYOUT_MEDMERAPININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_recycler_header, LAYOUT_MEDMERARECYCLERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_stateful_invoice, LAYOUT_MEDMERASTATEFULINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_swipe_guide, LAYOUT_MEDMERASWIPEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raldera_toolbar, LAYOUT_MEDMERATOOLBAR);
    // Last of the 55 puts. A new layout needs a put here as well as its constant, switch case and
    // LayoutTagMap entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_canceled_content, LAYOUT_PAYMENTCANCELEDCONTENT);
  }

  /**
   * Builds the binding for a layout with a single root view. The result is null when layoutId is
   * not among the 55 listed here. Otherwise the result is either a new binding or an exception.
   * Example: layoutId R.layout.content_home maps to 22, which selects case LAYOUT_CONTENTHOME. A
   * root tagged "layout/content_home_0" then yields a new ChoosePaymentBinding3(component, view).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id outside the table, SparseIntArray.get returns its default of 0. The guard below
    // then skips the switch and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known. The cases expect a string of the form
      // "layout/<name>_0" and compare it exactly.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails at once with a RuntimeException. The caller
      // does not receive a null that would look like an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. Calling equals on the string literal also
      // handles a tag that is not a String, which just compares false. A tag from another layout,
      // such as "layout/content_logout_0" arriving with content_home's id, ends in an
      // IllegalArgumentException that names the expected layout and prints the received tag.
      switch(localizedLayoutId) {
        // Binding class names here do not follow the layout names: activity_card is bound by
        // ContentContainerBinding2. Read this switch, not the class names, to see which class a
        // layout gets.
        case  LAYOUT_ACTIVITYCARD: {
          if ("layout/activity_card_0".equals(tag)) {
            return new ContentContainerBinding2(component, view);
          }
          // The message includes the tag's string form, so a mismatched tag can be seen directly
          // in the stack trace.
          throw new IllegalArgumentException("The tag for activity_card is invalid. Received: " + tag);
        }
        // activity_choose_payment builds ChoosePaymentBinding. content_choose_payment builds
        // ChoosePaymentBindingImpl and content_home builds ChoosePaymentBinding3. These are three
        // distinct classes, each tied to its own case.
        case  LAYOUT_ACTIVITYCHOOSEPAYMENT: {
          if ("layout/activity_choose_payment_0".equals(tag)) {
            return new ChoosePaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_payment is invalid. Received: " + tag);
        }
        // activity_home is bound by MainContentBinding.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new MainContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // The payment screens use four different classes. activity_payment gets
        // PaymentContentBindingImpl, content_wait_for_payment_token gets PaymentContentBinding2,
        // content_payment gets PaymentBinding2 and content_begin_payment gets PaymentBinding3.
        case  LAYOUT_ACTIVITYPAYMENT: {
          if ("layout/activity_payment_0".equals(tag)) {
            return new PaymentContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        // activity_payment_guide builds SupportGuideBindingImpl, while content_support builds
        // SupportStatusBinding.
        case  LAYOUT_ACTIVITYPAYMENTGUIDE: {
          if ("layout/activity_payment_guide_0".equals(tag)) {
            return new SupportGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADYTOPAY: {
          if ("layout/activity_ready_to_pay_0".equals(tag)) {
            return new ReadyToPayBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ready_to_pay is invalid. Received: " + tag);
        }
        // Builds ContentContainerBindingImpl. The raldera_content_container layout instead gets
        // OverlayContentBinding, and activity_card gets ContentContainerBinding2.
        case  LAYOUT_ACTIVITYREGISTEREDLOGGEDOUTQUICKBALANCE: {
          if ("layout/activity_registered_logged_out_quick_balance_0".equals(tag)) {
            return new ContentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registered_logged_out_quick_balance is invalid. Received: " + tag);
        }
        // activity_start_guide builds StartGuideBindingImpl. The related StartGuideContentBinding2
        // belongs to content_not_registered_user_agreement.
        case  LAYOUT_ACTIVITYSTARTGUIDE: {
          if ("layout/activity_start_guide_0".equals(tag)) {
            return new StartGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_guide is invalid. Received: " + tag);
        }
        // The transaction header row is bound by TransactionItemBinding. The item row in the next
        // case is bound by CardDetailBinding2, not by a transaction-named class.
        case  LAYOUT_CARDTRANSACTIONHEADER: {
          if ("layout/card_transaction_header_0".equals(tag)) {
            return new TransactionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_transaction_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTRANSACTIONITEM: {
          if ("layout/card_transaction_item_0".equals(tag)) {
            return new CardDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for card_transaction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBEGINPAYMENT: {
          if ("layout/content_begin_payment_0".equals(tag)) {
            return new PaymentBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for content_begin_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBLUETOOTHREQUIRED: {
          if ("layout/content_bluetooth_required_0".equals(tag)) {
            return new BluetoothRequiredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_bluetooth_required is invalid. Received: " + tag);
        }
        // The bluetooth message layout is bound by BlurNoticeBinding.
        case  LAYOUT_CONTENTBLUETOOTHREQUIREDMESSAGE: {
          if ("layout/content_bluetooth_required_message_0".equals(tag)) {
            return new BlurNoticeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_bluetooth_required_message is invalid. Received: " + tag);
        }
        // content_card_detail builds CardDetailBindingImpl, a different class from the
        // CardDetailBinding2 used for card_transaction_item.
        case  LAYOUT_CONTENTCARDDETAIL: {
          if ("layout/content_card_detail_0".equals(tag)) {
            return new CardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDSETTINGS: {
          if ("layout/content_card_settings_0".equals(tag)) {
            return new CardSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCHANGEPINLOGIN: {
          if ("layout/content_change_pin_login_0".equals(tag)) {
            return new ChangePinLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_change_pin_login is invalid. Received: " + tag);
        }
        // content_change_pin_qr_code_login builds HomeItemBindingImpl, while
        // content_change_pin_login builds ChangePinLoginBinding.
        case  LAYOUT_CONTENTCHANGEPINQRCODELOGIN: {
          if ("layout/content_change_pin_qr_code_login_0".equals(tag)) {
            return new HomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_change_pin_qr_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCHOOSEPAYMENT: {
          if ("layout/content_choose_payment_0".equals(tag)) {
            return new ChoosePaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_choose_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCUSTOMERCOMMITMENT: {
          if ("layout/content_customer_commitment_0".equals(tag)) {
            return new CustomerCommitmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_customer_commitment is invalid. Received: " + tag);
        }
        // Three progress-style classes are split across layouts. This case builds
        // ProgressBarBindingImpl, raldera_circle_progress_stack_view builds ProgressBinding, and
        // content_qr_code_login builds ImageProgressBinding.
        case  LAYOUT_CONTENTDYNAMICDATALOADER: {
          if ("layout/content_dynamic_data_loader_0".equals(tag)) {
            return new ProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_dynamic_data_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTERRORDURINGPAYMENT: {
          if ("layout/content_error_during_payment_0".equals(tag)) {
            return new PaymentErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_error_during_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTHOME: {
          if ("layout/content_home_0".equals(tag)) {
            return new ChoosePaymentBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTINVOICEACCOUNTS: {
          if ("layout/content_invoice_accounts_0".equals(tag)) {
            return new InvoiceAccountsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_invoice_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLOGOUT: {
          if ("layout/content_logout_0".equals(tag)) {
            return new LogoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNOTCUSTOMERAUTHENTICATED: {
          if ("layout/content_not_customer_authenticated_0".equals(tag)) {
            return new NotAuthenticatedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_not_customer_authenticated is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNOTREGISTEREDUSERAGREEMENT: {
          if ("layout/content_not_registered_user_agreement_0".equals(tag)) {
            return new StartGuideContentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for content_not_registered_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPAYMENT: {
          if ("layout/content_payment_0".equals(tag)) {
            return new PaymentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for content_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPAYMENTCOMPLETE: {
          if ("layout/content_payment_complete_0".equals(tag)) {
            return new PaymentCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_payment_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPAYMENTINVOICE: {
          if ("layout/content_payment_invoice_0".equals(tag)) {
            return new PaymentInvoicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_payment_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPAYMENTWAITINGFORLSP: {
          if ("layout/content_payment_waiting_for_lsp_0".equals(tag)) {
            return new PaymentWaitingLspBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_payment_waiting_for_lsp is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPINCHALLENGE: {
          if ("layout/content_pin_challenge_0".equals(tag)) {
            return new PinChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_pin_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTQRCODELOGIN: {
          if ("layout/content_qr_code_login_0".equals(tag)) {
            return new ImageProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_qr_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTQUICKBALANCE: {
          if ("layout/content_quick_balance_0".equals(tag)) {
            return new QuickBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_quick_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETPIN: {
          if ("layout/content_set_pin_0".equals(tag)) {
            return new SetPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_set_pin is invalid. Received: " + tag);
        }
        // content_settings builds SettingsHomeBinding, and its item row in the next case builds
        // CardTypeItemBinding.
        case  LAYOUT_CONTENTSETTINGS: {
          if ("layout/content_settings_0".equals(tag)) {
            return new SettingsHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGSSETTINGITEM: {
          if ("layout/content_settings_setting_item_0".equals(tag)) {
            return new CardTypeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_settings_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUPPORT: {
          if ("layout/content_support_0".equals(tag)) {
            return new SupportStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_support is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTUSERLOGIN: {
          if ("layout/content_user_login_0".equals(tag)) {
            return new UserLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_user_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTWAITFORPAYMENTTOKEN: {
          if ("layout/content_wait_for_payment_token_0".equals(tag)) {
            return new PaymentContentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for content_wait_for_payment_token is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERACIRCLEPROGRESSSTACKVIEW: {
          if ("layout/raldera_circle_progress_stack_view_0".equals(tag)) {
            return new ProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_circle_progress_stack_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERACONTENTCONTAINER: {
          if ("layout/raldera_content_container_0".equals(tag)) {
            return new OverlayContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_content_container is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAFAVORITEINVOICEACCOUNTS: {
          if ("layout/raldera_favorite_invoice_accounts_0".equals(tag)) {
            return new FavoritesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_favorite_invoice_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAFAVORITETOOLTIPCARD: {
          if ("layout/raldera_favorite_tooltip_card_0".equals(tag)) {
            return new InvoiceFavoriteTooltipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_favorite_tooltip_card is invalid. Received: " + tag);
        }
        // raldera_invoice builds InvoiceListItemBindingImpl, while raldera_invoice_simple builds
        // InvoiceListItemBinding. raldera_invoice_favorite builds InvoiceAccountItemBinding.
        case  LAYOUT_MEDMERAINVOICE: {
          if ("layout/raldera_invoice_0".equals(tag)) {
            return new InvoiceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAINVOICEFAVORITE: {
          if ("layout/raldera_invoice_favorite_0".equals(tag)) {
            return new InvoiceAccountItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_invoice_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAINVOICEFAVORITEDETAILS: {
          if ("layout/raldera_invoice_favorite_details_0".equals(tag)) {
            return new InvoiceDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_invoice_favorite_details is invalid. Received: " + tag);
        }
        // The large no-favorites layout builds NoFavoritesInfoBinding, while the small one in the
        // next case builds InvoicesTooltipBinding.
        case  LAYOUT_MEDMERAINVOICENOFAVORITESINFOLARGE: {
          if ("layout/raldera_invoice_no_favorites_info_large_0".equals(tag)) {
            return new NoFavoritesInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_invoice_no_favorites_info_large is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAINVOICENOFAVORITESINFOSMALL: {
          if ("layout/raldera_invoice_no_favorites_info_small_0".equals(tag)) {
            return new InvoicesTooltipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_invoice_no_favorites_info_small is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAINVOICESIMPLE: {
          if ("layout/raldera_invoice_simple_0".equals(tag)) {
            return new InvoiceListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_invoice_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERAPININPUT: {
          if ("layout/raldera_pin_input_0".equals(tag)) {
            return new PinInputBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_pin_input is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERARECYCLERHEADER: {
          if ("layout/raldera_recycler_header_0".equals(tag)) {
            return new RecyclerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_recycler_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERASTATEFULINVOICE: {
          if ("layout/raldera_stateful_invoice_0".equals(tag)) {
            return new StatefulInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_stateful_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERASWIPEGUIDE: {
          if ("layout/raldera_swipe_guide_0".equals(tag)) {
            return new SwipeGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_swipe_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDMERATOOLBAR: {
          if ("layout/raldera_toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for raldera_toolbar is invalid. Received: " + tag);
        }
        // Last case. Every local number from 1 to 55 has a case here that either returns or
        // throws.
        case  LAYOUT_PAYMENTCANCELEDCONTENT: {
          if ("layout/payment_canceled_content_0".equals(tag)) {
            return new PaymentCanceledContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_canceled_content is invalid. Received: " + tag);
        }
      }
    }
    // Every known local number has a case that returns or throws, so this null is reached only for
    // layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. Null or empty views returns null before
   * any lookup. For a known layout only the first root's tag is checked, and a missing tag throws.
   * No case builds a binding here, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the id is not one of the 55 layouts, and the
    // tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on the other roots are never read, and views[0] itself
      // must be non-null or getTag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for known layouts whose first root has a tag alike.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its resource id. For example, "layout/raldera_toolbar_0"
   * gives R.layout.raldera_toolbar. A null tag or any tag not in LayoutTagMap gives 0, so callers
   * must treat 0 as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before touching LayoutTagMap, so a null tag does not trigger that nested class's
    // initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagMap runs its static initializer, which fills the map once, and
    // later calls are plain hash lookups. The key must match exactly, including the "layout/"
    // prefix and the "_0" suffix.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // The null check comes before unboxing. Returning tmpVal directly for an unknown tag would
    // throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Each call returns a new list holding a new instance of the androidx base-adapters mapper. It
   * is the only dependency this mapper declares.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because this class is also called DataBinderMapperImpl,
    // so importing the androidx one would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the tag-to-id table in its own nested class, so it is built only when getLayoutId first
   * reads it, separately from the outer class's INTERNAL_LAYOUT_ID_LOOKUP. Its keys are the same
   * "layout/<name>_0" strings the getDataBinder cases compare against, so a tag changed in one
   * place must be changed in the other.
   */
  private static class LayoutTagMap {
    /**
     * Filled once by the static block below and only read afterwards in this code. The values are
     * R.layout ids, not the local LAYOUT_ numbers.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(55);
    static {
      // Example: "layout/activity_card_0" maps to R.layout.activity_card. Passing that id to
      // getDataBinder yields local number 1 and the LAYOUT_ACTIVITYCARD case.
      layoutIdsByTag.put("layout/activity_card_0", R.layout.activity_card);
      layoutIdsByTag.put("layout/activity_choose_payment_0", R.layout.activity_choose_payment);
      layoutIdsByTag.put("layout/activity_home_0", R.layout.activity_home);
      layoutIdsByTag.put("layout/activity_payment_0", R.layout.activity_payment);
      layoutIdsByTag.put("layout/activity_payment_guide_0", R.layout.activity_payment_guide);
      layoutIdsByTag.put("layout/activity_ready_to_pay_0", R.layout.activity_ready_to_pay);
      layoutIdsByTag.put("layout/activity_registered_logged_out_quick_balance_0", R.layout.activity_registered_logged_out_quick_balance);
      layoutIdsByTag.put("layout/activity_start_guide_0", R.layout.activity_start_guide);
      layoutIdsByTag.put("layout/card_transaction_header_0", R.layout.card_transaction_header);
      layoutIdsByTag.put("layout/card_transaction_item_0", R.layout.card_transaction_item);
      layoutIdsByTag.put("layout/content_begin_payment_0", R.layout.content_begin_payment);
      layoutIdsByTag.put("layout/content_bluetooth_required_0", R.layout.content_bluetooth_required);
      layoutIdsByTag.put("layout/content_bluetooth_required_message_0", R.layout.content_bluetooth_required_message);
      layoutIdsByTag.put("layout/content_card_detail_0", R.layout.content_card_detail);
      layoutIdsByTag.put("layout/content_card_settings_0", R.layout.content_card_settings);
      layoutIdsByTag.put("layout/content_change_pin_login_0", R.layout.content_change_pin_login);
      layoutIdsByTag.put("layout/content_change_pin_qr_code_login_0", R.layout.content_change_pin_qr_code_login);
      layoutIdsByTag.put("layout/content_choose_payment_0", R.layout.content_choose_payment);
      layoutIdsByTag.put("layout/content_customer_commitment_0", R.layout.content_customer_commitment);
      layoutIdsByTag.put("layout/content_dynamic_data_loader_0", R.layout.content_dynamic_data_loader);
      layoutIdsByTag.put("layout/content_error_during_payment_0", R.layout.content_error_during_payment);
      layoutIdsByTag.put("layout/content_home_0", R.layout.content_home);
      layoutIdsByTag.put("layout/content_invoice_accounts_0", R.layout.content_invoice_accounts);
      layoutIdsByTag.put("layout/content_logout_0", R.layout.content_logout);
      layoutIdsByTag.put("layout/content_not_customer_authenticated_0", R.layout.content_not_customer_authenticated);
      layoutIdsByTag.put("layout/content_not_registered_user_agreement_0", R.layout.content_not_registered_user_agreement);
      layoutIdsByTag.put("layout/content_payment_0", R.layout.content_payment);
      layoutIdsByTag.put("layout/content_payment_complete_0", R.layout.content_payment_complete);
      layoutIdsByTag.put("layout/content_payment_invoice_0", R.layout.content_payment_invoice);
      layoutIdsByTag.put("layout/content_payment_waiting_for_lsp_0", R.layout.content_payment_waiting_for_lsp);
      layoutIdsByTag.put("layout/content_pin_challenge_0", R.layout.content_pin_challenge);
      layoutIdsByTag.put("layout/content_qr_code_login_0", R.layout.content_qr_code_login);
      layoutIdsByTag.put("layout/content_quick_balance_0", R.layout.content_quick_balance);
      layoutIdsByTag.put("layout/content_set_pin_0", R.layout.content_set_pin);
      layoutIdsByTag.put("layout/content_settings_0", R.layout.content_settings);
      layoutIdsByTag.put("layout/content_settings_setting_item_0", R.layout.content_settings_setting_item);
      layoutIdsByTag.put("layout/content_support_0", R.layout.content_support);
      layoutIdsByTag.put("layout/content_user_login_0", R.layout.content_user_login);
      layoutIdsByTag.put("layout/content_wait_for_payment_token_0", R.layout.content_wait_for_payment_token);
      // The raldera_ tags. Like the other entries, each key is its layout name wrapped in
      // "layout/" and "_0".
      layoutIdsByTag.put("layout/raldera_circle_progress_stack_view_0", R.layout.raldera_circle_progress_stack_view);
      layoutIdsByTag.put("layout/raldera_content_container_0", R.layout.raldera_content_container);
      layoutIdsByTag.put("layout/raldera_favorite_invoice_accounts_0", R.layout.raldera_favorite_invoice_accounts);
      layoutIdsByTag.put("layout/raldera_favorite_tooltip_card_0", R.layout.raldera_favorite_tooltip_card);
      layoutIdsByTag.put("layout/raldera_invoice_0", R.layout.raldera_invoice);
      layoutIdsByTag.put("layout/raldera_invoice_favorite_0", R.layout.raldera_invoice_favorite);
      layoutIdsByTag.put("layout/raldera_invoice_favorite_details_0", R.layout.raldera_invoice_favorite_details);
      layoutIdsByTag.put("layout/raldera_invoice_no_favorites_info_large_0", R.layout.raldera_invoice_no_favorites_info_large);
      layoutIdsByTag.put("layout/raldera_invoice_no_favorites_info_small_0", R.layout.raldera_invoice_no_favorites_info_small);
      layoutIdsByTag.put("layout/raldera_invoice_simple_0", R.layout.raldera_invoice_simple);
      layoutIdsByTag.put("layout/raldera_pin_input_0", R.layout.raldera_pin_input);
      layoutIdsByTag.put("layout/raldera_recycler_header_0", R.layout.raldera_recycler_header);
      layoutIdsByTag.put("layout/raldera_stateful_invoice_0", R.layout.raldera_stateful_invoice);
      layoutIdsByTag.put("layout/raldera_swipe_guide_0", R.layout.raldera_swipe_guide);
      layoutIdsByTag.put("layout/raldera_toolbar_0", R.layout.raldera_toolbar);
      // Last of the 55 entries. A layout added to the switch without an entry here still binds,
      // but getLayoutId returns 0 for its tag.
      layoutIdsByTag.put("layout/payment_canceled_content_0", R.layout.payment_canceled_content);
    }
  }
}
