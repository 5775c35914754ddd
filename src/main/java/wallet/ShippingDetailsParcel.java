/*
 * An immutable record of twenty-two values, set once by the constructor and written to a Parcel as
 * numbered fields 2 through 23. Declaration order, constructor argument order and field numbers
 * all line up, so the k-th constructor argument becomes field k plus 1. Strings and lists each use
 * their own write call. The two nested objects receive the flags argument, while version and
 * testMode are written as ints.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import java.util.ArrayList;

import safeparcel.SafeParcelableBase;
import walletmodel.CardInfoDetails;
import walletmodel.ShippingAddressDetails;

public final class ShippingDetailsParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<ShippingDetailsParcel> CREATOR =
            new ParcelCreators(13);
    public final String transactionId;
    public final String merchantName;
    public final String merchantId;
    public final String currencyCode;
    public final String totalPrice;
    public final String countryCode;
    public final String shippingPhone;
    public final String shippingName;
    public final String shippingMethod;
    public final String note;
    public final int version;
    public final ArrayList lineItems;
    public final ShippingAddressDetails shippingAddress;
    public final ArrayList allowedCountries;
    public final String merchantUrl;
    public final String gatewayName;
    public final ArrayList offers;
    public final boolean testMode;
    public final ArrayList couponCodes;
    public final ArrayList emailAddresses;
    public final ArrayList tokens;
    public final CardInfoDetails cardInfo;

    /**
     * Arguments are taken by position. With ten String parameters in a row, swapping two still
     * compiles and shows up only as wrong fields on the reading side. Lists are stored by
     * reference, so later changes to a passed list appear in what writeToParcel sends.
     */
    public ShippingDetailsParcel(String transactionId, String merchantName, String merchantId,
                                 String currencyCode, String totalPrice, String countryCode,
                                 String shippingPhone, String shippingName, String shippingMethod,
                                 String note, int version, ArrayList lineItems,
                                 ShippingAddressDetails shippingAddress,
                                 ArrayList allowedCountries, String merchantUrl,
                                 String gatewayName, ArrayList offers, boolean testMode,
                                 ArrayList couponCodes, ArrayList emailAddresses,
                                 ArrayList tokens, CardInfoDetails cardInfo) {
        super(0);
        this.transactionId = transactionId;
        this.merchantName = merchantName;
        this.merchantId = merchantId;
        this.currencyCode = currencyCode;
        this.totalPrice = totalPrice;
        this.countryCode = countryCode;
        this.shippingPhone = shippingPhone;
        this.shippingName = shippingName;
        this.shippingMethod = shippingMethod;
        this.note = note;
        this.version = version;
        this.lineItems = lineItems;
        this.shippingAddress = shippingAddress;
        this.allowedCountries = allowedCountries;
        this.merchantUrl = merchantUrl;
        this.gatewayName = gatewayName;
        this.offers = offers;
        this.testMode = testMode;
        this.couponCodes = couponCodes;
        this.emailAddresses = emailAddresses;
        this.tokens = tokens;
        this.cardInfo = cardInfo;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = a0_2.s0(20293, dest);
        // Field 1 is never written; the first value goes out as field 2.
        a0_2.n0(dest, 2, transactionId, false);
        a0_2.n0(dest, 3, merchantName, false);
        a0_2.n0(dest, 4, merchantId, false);
        a0_2.n0(dest, 5, currencyCode, false);
        a0_2.n0(dest, 6, totalPrice, false);
        a0_2.n0(dest, 7, countryCode, false);
        a0_2.n0(dest, 8, shippingPhone, false);
        a0_2.n0(dest, 9, shippingName, false);
        a0_2.n0(dest, 10, shippingMethod, false);
        a0_2.n0(dest, 11, note, false);
        // version is written as a raw int after a header call carrying 12 and 4. testMode later
        // follows the same pattern at field 19.
        a0_2.u0(dest, 12, 4);
        dest.writeInt(version);
        // All six lists, at fields 13, 15, 18, 20, 21 and 22, use this same list call.
        // ItemListParcel and TagListParcel use a different list call.
        a0_2.r0(dest, 13, lineItems, false);
        a0_2.m0(dest, 14, shippingAddress, flags, false);
        a0_2.r0(dest, 15, allowedCountries, false);
        a0_2.n0(dest, 16, merchantUrl, false);
        a0_2.n0(dest, 17, gatewayName, false);
        a0_2.r0(dest, 18, offers, false);
        a0_2.u0(dest, 19, 4);
        // testMode true writes 1 for field 19, and false writes 0.
        dest.writeInt(testMode ? 1 : 0);
        a0_2.r0(dest, 20, couponCodes, false);
        a0_2.r0(dest, 21, emailAddresses, false);
        a0_2.r0(dest, 22, tokens, false);
        a0_2.m0(dest, 23, cardInfo, flags, false);
        a0_2.t0(pos, dest);
    }
}
