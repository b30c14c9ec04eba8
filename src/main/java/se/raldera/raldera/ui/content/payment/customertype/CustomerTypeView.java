/*
 * Declares the form-opening calls the customer-type presenter makes on its screen.
 */
package se.raldera.raldera.ui.content.payment.customertype;

import android.view.View;

import se.raldera.raldera.ui.base.view.ViewHost;

interface CustomerTypeView extends ViewHost {
    void openPrivateForm();

    @SuppressWarnings("unused")
    void openCompanyForm(View root);
}
