/*
 * Binds a single Boolean, the payment flag, to the message text of the invoices tooltip.
 * setPaymentFlag stores the value, marks dirty bit 0x1 and schedules a rebind, while invalidateAll
 * marks bit 0x2. executeBindings takes and clears the bits under a lock; when either bit is set,
 * it picks one of two string resources and writes it to messageView. No observable fields are
 * watched, so new values arrive only through the setter or setVariable.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;

public class InvoicesTooltipBinding extends PaymentInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
  // The dont_show_again_button has an id but no binding expression. Mapping it to slot 2 lets
  // mapBindings place it in the array passed to the private constructor.
  sViewsWithIds.put(R.id.dont_show_again_button, 2);
  }

  /**
   * Bit 0x1 means the flag changed and 0x2 means a full rebind. The constructor's invalidateAll
   * replaces this starting value.
   */
  private long mDirtyFlags = -1L;

  public InvoicesTooltipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree and fills an array of three views, indexed by binding
    // slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private InvoicesTooltipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because nothing here is observed. Slot 0 is a LinearLayout, slot 1 a
    // TextView, and slot 2 the button mapped above.
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      , (LinearLayout) bindings[0]
      , (TextView) bindings[1]
      );
    // Clearing the tags removes the layout markers mapBindings used to find these views.
    // setRootTag then ties this binding to the root view, and invalidateAll schedules the first
    // bind.
    this.infoLayout.setTag(null);
    this.messageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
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
        // 0x2 falls inside the 0x3 mask that executeBindings checks, so a full rebind always
        // rewrites the message.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 9 is the binding variable id of the payment flag
    if (9 == variableId) {
      // A non-Boolean value fails this cast with ClassCastException. Null is accepted and later
      // shows the no-favorites text.
      setPaymentFlag((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setPaymentFlag(java.lang.Boolean PaymentFlag) {
    this.paymentFlag = PaymentFlag;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told about variable 9 before the rebind is queued; the views
    // change only on the later executeBindings pass.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags in one locked step means a setter called during binding
      // raises fresh bits and another pass, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String MboundView1AndroidStringInvoicesTooltipCardInvoiceTextPaymentMboundView1AndroidStringInvoicesNoFavoritesDescription = null;
    java.lang.Boolean PaymentFlag = this.paymentFlag;
    boolean PaymentFlagBoolean = false;

    // safeUnbox turns a null flag into false. For example, after invalidateAll with no flag set,
    // dirtyFlags is 0x2, the mask 0x3 matches, the flag unboxes to false, and
    // invoices_no_favorites_description is chosen.
    if ((dirtyFlags & 0x3L) != 0) {



                // read safeUnbox(PaymentFlag)
                PaymentFlagBoolean = ViewDataBinding.safeUnbox(PaymentFlag);
            if((dirtyFlags & 0x3L) != 0) {
                if(PaymentFlagBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read safeUnbox(PaymentFlag) ? @string/invoices_tooltip_card_invoice_text_payment : @string/invoices_no_favorites_description
                MboundView1AndroidStringInvoicesTooltipCardInvoiceTextPaymentMboundView1AndroidStringInvoicesNoFavoritesDescription = ((PaymentFlagBoolean) ? (messageView.getResources().getString(R.string.invoices_tooltip_card_invoice_text_payment)) : (messageView.getResources().getString(R.string.invoices_no_favorites_description)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text is written only when bit 0x1 or 0x2 was taken, using the string picked
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, MboundView1AndroidStringInvoicesTooltipCardInvoiceTextPaymentMboundView1AndroidStringInvoicesNoFavoritesDescription);
        }
    }
}
