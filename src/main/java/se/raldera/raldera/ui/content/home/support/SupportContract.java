/*
 * Lists the actions the support view model triggers on its view: opening links, dialling,
 * emailing, the payment guide and disabling the second button.
 */
package se.raldera.raldera.ui.content.home.support;

import android.view.View;

import se.raldera.raldera.ui.base.view.ViewHost;

interface SupportContract extends ViewHost
{
    void openAboutUrl();
    void openFaqUrl();

    void disableClickable();

    void openPaymentGuide(View view);

    void dialSupportPhone();

    void sendSupportEmail();
}
