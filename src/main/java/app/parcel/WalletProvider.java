/*
 * Two constants, GOOGLE_PAY with ordinal 0 and GOOGLE_WALLET with ordinal 1. The empty constructor
 * adds no state.
 */
package app.parcel;

public enum WalletProvider {
    GOOGLE_PAY,
    GOOGLE_WALLET;

    WalletProvider() {

    }
}
