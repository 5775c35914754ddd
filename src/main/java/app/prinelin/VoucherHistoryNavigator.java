/*
 * Holds the wallet fragment and opens the voucher history screen from it, logging a wallet click
 * first.
 */
package app.prinelin;

import android.content.Intent;

import app.analytics2.AnalyticsTracker;

import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity;

public final class VoucherHistoryNavigator {

    public final PrineLinFragment host;

    public VoucherHistoryNavigator(PrineLinFragment walletFragment) {
        this.host = walletFragment;
    }

    /** ClickRouter 22 (a wallet voucher's tap) reads the wallet under this name. */
    public PrineLinFragment getFragment() {
        return host;
    }

    public void openVoucherHistory() {
        PrineLinFragment wallet = this.host;
        // Null check on the held wallet before anything is tracked or started.
        wallet.getClass();
        AnalyticsTracker.trackWalletClick("voucher history", null);
        // Both building the intent and launching it use the wallet's host context.
        Intent intent = new Intent(wallet.requireHostContext(), (Class<?>) TelmeNiaHistoryActivity.class);
        wallet.requireHostContext().startActivity(intent);
    }
}
