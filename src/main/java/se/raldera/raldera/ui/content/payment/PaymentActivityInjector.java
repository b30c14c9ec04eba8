/*
 * Static setters that fill PaymentActivity's package-private injected fields; onCreate reads
 * paymentSource and onDetachedFromWindow reads sessionManager.
 */
package se.raldera.raldera.ui.content.payment;

import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.data.remote.connection.PaymentConnection2;

public final class PaymentActivityInjector {
  public static void injectPaymentSource(PaymentActivity instance, PaymentConnection2 paymentSource) {
    instance.paymentSource = paymentSource;
  }

  public static void injectSessionManager(PaymentActivity instance,
      StatusNetworkConnection sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
