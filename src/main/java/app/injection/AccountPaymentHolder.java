/*
 * Holds a final reference to an AccountPaymentActivity, set once in the constructor.
 */
package app.injection;

import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity;

public final class AccountPaymentHolder {
    public final AccountPaymentActivity activity;

    public AccountPaymentHolder(AccountPaymentActivity accountPaymentActivity) {
        this.activity = accountPaymentActivity;
    }
}
