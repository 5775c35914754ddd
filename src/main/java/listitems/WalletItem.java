package listitems;

/**
 * A row of the wallet list; getWalletItemType() picks its layout.
 */
public interface WalletItem {
    int WALLET_ITEM_GIFTCARD = 5;

    int getWalletItemType();
}
