/*
 * Groups a CardIdParcel with two further objects as one parcelable record. equals and hashCode
 * both cover all three fields in the same order (card, account, device), so equal records hash
 * alike. writeToParcel writes them as fields 1 to 3 in that order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class CardRecordParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<CardRecordParcel> CREATOR = new SafeParcelCreators(4);
    public CardIdParcel card;
    public OrderRepository account;
    public FooterMediaViewHolder device;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block6:
        {
            CardIdParcel cardIdParcel;
            block5:
            {
                block4:
                {
                    if (this == obj) break block4;
                    // Each comparison is null-safe through Intrinsics.areEqual and defers to the
                    // field's own equals. The first mismatch breaks out of block5, which leaves
                    // result false.
                    if (!(obj instanceof CardRecordParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.card, cardIdParcel = ((CardRecordParcel)obj).card) || !kotlin.jvm.internal.Intrinsics.areEqual(this.account, ((CardRecordParcel)obj).account) || !kotlin.jvm.internal.Intrinsics.areEqual(this.device, ((CardRecordParcel)obj).device)) break block5;
                }
                result = true;
                // Both outcomes reach the single return below the labelled block, unlike most
                // sibling classes, which return inside it.
                break block6;
            }
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        OrderRepository orderRepository = this.account;
        FooterMediaViewHolder footerMediaViewHolder = this.device;
        // Three null fields hash to 29791, because each null adds 0 after multiplying by 31,
        // starting from 1.
        Object[] values = new Object[]{this.card, orderRepository, footerMediaViewHolder};
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        // The caller's flags and a final false go to m0 the same way for all three fields.
        a0_2.m0(parcel, 1, this.card, flags, false);
        a0_2.m0(parcel, 2, this.account, flags, false);
        a0_2.m0(parcel, 3, this.device, flags, false);
        a0_2.t0(start, parcel);
    }

    public CardRecordParcel() {
        super(0);
    }
}
