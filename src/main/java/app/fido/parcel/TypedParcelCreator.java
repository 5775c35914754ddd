package app.fido.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference$UnsupportedAttestationConveyancePreferenceException;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType$UnsupportedPublicKeyCredTypeException;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement$UnsupportedResidentKeyRequirementException;
import com.google.android.gms.fido.fido2.api.common.TokenBinding$UnsupportedTokenBindingStatusException;
import com.google.android.gms.fido.fido2.api.common.zzax;

import java.util.ArrayList;

import parcelreader.Bounds;

// One creator for many parcelable types; the type picks which one is read or allocated.
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.type) {
            case 0: {
                return new BooleanValue[size];
            }
            case 1: {
                return new FlagValue[size];
            }
            case 2: {
                return new StringValue[size];
            }
            case 3: {
                return new ItemEntry[size];
            }
            case 4: {
                return new FormatUtils[size];
            }
            case 5: {
                return new SessionInfo[size];
            }
            case 6: {
                return new TransportInfo[size];
            }
            case 7: {
                return new MediaUrlCallback[size];
            }
            case 8: {
                return new ConversationAdapter[size];
            }
            case 9: {
                return new ItemInfo[size];
            }
            case 10: {
                return new AutomatedMessageViewHolder[size];
            }
            case 11: {
                return new ActionViewHolder[size];
            }
            case 12: {
                return new ChatManager[size];
            }
            case 13: {
                return new FooterMediaViewHolder[size];
            }
            case 14: {
                return new DatePickerHelper[size];
            }
            case 15: {
                return new DatePickerHelper2[size];
            }
            case 16: {
                return new PageEntry[size];
            }
            case 17: {
                return new OrderRepository[size];
            }
            case 18: {
                return new AttestationPreference[size];
            }
            case 19: {
                return new ItemItem[size];
            }
            case 20: {
                return new AddOrEditAddressContinuation[size];
            }
            case 21: {
                return new HomeClickListener2[size];
            }
            case 22: {
                return new CartFragment[size];
            }
            case 23: {
                return new HomeResultCallback[size];
            }
            case 24: {
                return new CafeSolViewHolder[size];
            }
            case 25: {
                return new AccountViewModel[size];
            }
            case 26: {
                return new NodeRemoval[size];
            }
            case 27: {
                return new AddressListContinuation[size];
            }
            case 28: {
                return new AddressSearchContinuation[size];
            }
            default: {
                return new UriOptionsHolder[size];
            }
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                int end = Bounds.readHeaderEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    flag = Bounds.readBoolean(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new BooleanValue(flag);
            }
            case 1: {
                int end = Bounds.readHeaderEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    flag = Bounds.readBoolean(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new FlagValue(flag);
            }
            case 2: {
                int end = Bounds.readHeaderEnd(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    text = Bounds.readString(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new StringValue(text);
            }
            case 3: {
                int end = Bounds.readHeaderEnd(parcel);
                byte[][] byteArrays = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    byteArrays = Bounds.readByteArrays(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new ItemEntry(byteArrays);
            }
            case 4: {
                int end = Bounds.readHeaderEnd(parcel);
                ItemInfo itemInfo = null;
                ActionViewHolder actionViewHolder = null;
                byte[] bytes = null;
                ArrayList mediaUrlCallbacks = null;
                Double doubleValue = null;
                ArrayList transportInfos = null;
                AddressSearchContinuation addressSearchContinuation = null;
                Integer integerValue = null;
                DatePickerHelper datePickerHelper = null;
                String text = null;
                HomeClickListener2 homeClickListener2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        case '\f': {
                            homeClickListener2 = (HomeClickListener2) Bounds.readParcelable(parcel, header, HomeClickListener2.CREATOR);
                            continue;
                        }
                        case '\u000b': {
                            text = Bounds.readString(header, parcel);
                            continue;
                        }
                        case '\n': {
                            datePickerHelper = (DatePickerHelper) Bounds.readParcelable(parcel, header, DatePickerHelper.CREATOR);
                            continue;
                        }
                        case '\t': {
                            integerValue = Bounds.readInteger(header, parcel);
                            continue;
                        }
                        case '\b': {
                            addressSearchContinuation = (AddressSearchContinuation) Bounds.readParcelable(parcel, header, AddressSearchContinuation.CREATOR);
                            continue;
                        }
                        case '\u0007': {
                            transportInfos = Bounds.readTypedList(parcel, header, TransportInfo.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            doubleValue = Bounds.readDouble(header, parcel);
                            continue;
                        }
                        case '\u0005': {
                            mediaUrlCallbacks = Bounds.readTypedList(parcel, header, MediaUrlCallback.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            bytes = Bounds.readByteArray(header, parcel);
                            continue;
                        }
                        case '\u0003': {
                            actionViewHolder = (ActionViewHolder) Bounds.readParcelable(parcel, header, ActionViewHolder.CREATOR);
                            continue;
                        }
                        case '\u0002': {
                            itemInfo = (ItemInfo) Bounds.readParcelable(parcel, header, ItemInfo.CREATOR);
                            continue;
                        }
                    }
                }
                Bounds.finishObject(end, parcel);
                return new FormatUtils(itemInfo, actionViewHolder, bytes, mediaUrlCallbacks, doubleValue, transportInfos, addressSearchContinuation, integerValue, datePickerHelper, text, homeClickListener2);
            }
            case 5: {
                int end = Bounds.readHeaderEnd(parcel);
                AddOrEditAddressContinuation addOrEditAddressContinuation = null;
                AddressListContinuation addressListContinuation = null;
                String firstText = null;
                String secondText = null;
                byte[] bytes = null;
                NodeRemoval nodeRemoval = null;
                AccountViewModel accountViewModel = null;
                String lastText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        case '\b': {
                            lastText = Bounds.readString(header, parcel);
                            continue;
                        }
                        case '\u0007': {
                            addOrEditAddressContinuation = (AddOrEditAddressContinuation) Bounds.readParcelable(parcel, header, AddOrEditAddressContinuation.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            addressListContinuation = (AddressListContinuation) Bounds.readParcelable(parcel, header, AddressListContinuation.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            accountViewModel = (AccountViewModel) Bounds.readParcelable(parcel, header, AccountViewModel.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            nodeRemoval = (NodeRemoval) Bounds.readParcelable(parcel, header, NodeRemoval.CREATOR);
                            continue;
                        }
                        case '\u0003': {
                            bytes = Bounds.readByteArray(header, parcel);
                            continue;
                        }
                        case '\u0002': {
                            secondText = Bounds.readString(header, parcel);
                            continue;
                        }
                        case '\u0001': {
                            firstText = Bounds.readString(header, parcel);
                            continue;
                        }
                    }
                }
                Bounds.finishObject(end, parcel);
                return new SessionInfo(firstText, secondText, bytes, nodeRemoval, accountViewModel, addressListContinuation, addOrEditAddressContinuation, lastText);
            }
            case 6: {
                int end = Bounds.readHeaderEnd(parcel);
                byte[] bytes = null;
                ArrayList transports = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                Bounds.skipUnknownField(header, parcel);
                                continue;
                            }
                            transports = Bounds.readTypedList(parcel, header, Transport.CREATOR);
                            continue;
                        }
                        bytes = Bounds.readByteArray(header, parcel);
                        continue;
                    }
                    text = Bounds.readString(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new TransportInfo(text, bytes, transports);
            }
            case 7: {
                int end = Bounds.readHeaderEnd(parcel);
                Integer integerValue = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        integerValue = Bounds.readInteger(header, parcel);
                        continue;
                    }
                    text = Bounds.readString(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new MediaUrlCallback(text, integerValue);
            }
            case 8: {
                int end = Bounds.readHeaderEnd(parcel);
                byte[] bytes = null;
                Double doubleValue = null;
                String firstText = null;
                ArrayList transportInfos = null;
                Integer integerValue = null;
                DatePickerHelper datePickerHelper = null;
                String secondText = null;
                HomeClickListener2 homeClickListener2 = null;
                Long longValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        case '\n': {
                            longValue = Bounds.readLong(header, parcel);
                            continue;
                        }
                        case '\t': {
                            homeClickListener2 = (HomeClickListener2) Bounds.readParcelable(parcel, header, HomeClickListener2.CREATOR);
                            continue;
                        }
                        case '\b': {
                            secondText = Bounds.readString(header, parcel);
                            continue;
                        }
                        case '\u0007': {
                            datePickerHelper = (DatePickerHelper) Bounds.readParcelable(parcel, header, DatePickerHelper.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            integerValue = Bounds.readInteger(header, parcel);
                            continue;
                        }
                        case '\u0005': {
                            transportInfos = Bounds.readTypedList(parcel, header, TransportInfo.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            firstText = Bounds.readString(header, parcel);
                            continue;
                        }
                        case '\u0003': {
                            doubleValue = Bounds.readDouble(header, parcel);
                            continue;
                        }
                        case '\u0002': {
                            bytes = Bounds.readByteArray(header, parcel);
                            continue;
                        }
                    }
                }
                Bounds.finishObject(end, parcel);
                return new ConversationAdapter(bytes, doubleValue, firstText, transportInfos, integerValue, datePickerHelper, secondText, homeClickListener2, longValue);
            }
            case 9: {
                int end = Bounds.readHeaderEnd(parcel);
                String secondText = null;
                String firstText = null;
                String thirdText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                Bounds.skipUnknownField(header, parcel);
                                continue;
                            }
                            thirdText = Bounds.readString(header, parcel);
                            continue;
                        }
                        secondText = Bounds.readString(header, parcel);
                        continue;
                    }
                    firstText = Bounds.readString(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new ItemInfo(firstText, secondText, thirdText);
            }
            case 10: {
                String value = parcel.readString();
                try {
                    return AutomatedMessageViewHolder.fromString(value);
                }
                catch (PublicKeyCredentialType$UnsupportedPublicKeyCredTypeException e) {
                    throw new RuntimeException(e);
                }
            }
            case 11: {
                int end = Bounds.readHeaderEnd(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                if (field != '\u0005') {
                                    Bounds.skipUnknownField(header, parcel);
                                    continue;
                                }
                                thirdText = Bounds.readString(header, parcel);
                                continue;
                            }
                            secondText = Bounds.readString(header, parcel);
                            continue;
                        }
                        firstText = Bounds.readString(header, parcel);
                        continue;
                    }
                    bytes = Bounds.readByteArray(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new ActionViewHolder(firstText, secondText, thirdText, bytes);
            }
            case 12: {
                String value = parcel.readString();
                if (value == null) {
                    value = "";
                }
                try {
                    return ChatManager.fromString(value);
                }
                catch (ResidentKeyRequirement$UnsupportedResidentKeyRequirementException e) {
                    throw new RuntimeException(e);
                }
            }
            case 13: {
                String value = parcel.readString();
                try {
                    return FooterMediaViewHolder.fromString(value);
                }
                catch (TokenBinding$UnsupportedTokenBindingStatusException e) {
                    throw new RuntimeException(e);
                }
            }
            case 14: {
                int end = Bounds.readHeaderEnd(parcel);
                String secondText = null;
                String firstText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        secondText = Bounds.readString(header, parcel);
                        continue;
                    }
                    firstText = Bounds.readString(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new DatePickerHelper(firstText, secondText);
            }
            case 15: {
                int end = Bounds.readHeaderEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    flag = Bounds.readBoolean(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new DatePickerHelper2(flag);
            }
            case 16: {
                String value = parcel.readString();
                try {
                    return PageEntry.fromString(value);
                }
                catch (zzax e) {
                    throw new RuntimeException(e);
                }
            }
            case 17: {
                int end = Bounds.readHeaderEnd(parcel);
                ArrayList itemItems = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    itemItems = Bounds.readTypedList(parcel, header, ItemItem.CREATOR);
                }
                Bounds.finishObject(end, parcel);
                return new OrderRepository(itemItems);
            }
            case 18: {
                String value = parcel.readString();
                try {
                    return AttestationPreference.fromString(value);
                }
                catch (AttestationConveyancePreference$UnsupportedAttestationConveyancePreferenceException e) {
                    throw new RuntimeException(e);
                }
            }
            case 19: {
                int end = Bounds.readHeaderEnd(parcel);
                int firstValue = 0;
                short thirdValue = 0;
                short secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                Bounds.skipUnknownField(header, parcel);
                                continue;
                            }
                            Bounds.assertFixedSize(parcel, header, 4);
                            thirdValue = (short)parcel.readInt();
                            continue;
                        }
                        Bounds.assertFixedSize(parcel, header, 4);
                        secondValue = (short)parcel.readInt();
                        continue;
                    }
                    firstValue = Bounds.readIntValue(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new ItemItem(firstValue, secondValue, thirdValue);
            }
            case 20: {
                int end = Bounds.readHeaderEnd(parcel);
                HomeResultCallback homeResultCallback = null;
                CartFragment cartFragment = null;
                CafeSolViewHolder cafeSolViewHolder = null;
                OrderRepository orderRepository = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    Bounds.skipUnknownField(header, parcel);
                                    continue;
                                }
                                cafeSolViewHolder = (CafeSolViewHolder) Bounds.readParcelable(parcel, header, CafeSolViewHolder.CREATOR);
                                continue;
                            }
                            cartFragment = (CartFragment) Bounds.readParcelable(parcel, header, CartFragment.CREATOR);
                            continue;
                        }
                        homeResultCallback = (HomeResultCallback) Bounds.readParcelable(parcel, header, HomeResultCallback.CREATOR);
                        continue;
                    }
                    orderRepository = (OrderRepository) Bounds.readParcelable(parcel, header, OrderRepository.CREATOR);
                }
                Bounds.finishObject(end, parcel);
                return new AddOrEditAddressContinuation(orderRepository, homeResultCallback, cartFragment, cafeSolViewHolder);
            }
            case 21: {
                int end = Bounds.readHeaderEnd(parcel);
                ActivitySignUpBinding activitySignUpBinding = null;
                SpacerViewHolder spacerViewHolder = null;
                DatePickerHelper2 datePickerHelper2 = null;
                SectionEntry sectionEntry = null;
                ExtensionEntry extensionEntry = null;
                BooleanValue booleanValue = null;
                CardsTotalViewHolder cardsTotalViewHolder = null;
                StringValue stringValue = null;
                FlagValue flagValue = null;
                ItemEntry itemEntry = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        case '\u000b': {
                            itemEntry = (ItemEntry) Bounds.readParcelable(parcel, header, ItemEntry.CREATOR);
                            continue;
                        }
                        case '\n': {
                            flagValue = (FlagValue) Bounds.readParcelable(parcel, header, FlagValue.CREATOR);
                            continue;
                        }
                        case '\t': {
                            stringValue = (StringValue) Bounds.readParcelable(parcel, header, StringValue.CREATOR);
                            continue;
                        }
                        case '\b': {
                            cardsTotalViewHolder = (CardsTotalViewHolder) Bounds.readParcelable(parcel, header, CardsTotalViewHolder.CREATOR);
                            continue;
                        }
                        case '\u0007': {
                            booleanValue = (BooleanValue) Bounds.readParcelable(parcel, header, BooleanValue.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            extensionEntry = (ExtensionEntry) Bounds.readParcelable(parcel, header, ExtensionEntry.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            sectionEntry = (SectionEntry) Bounds.readParcelable(parcel, header, SectionEntry.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            datePickerHelper2 = (DatePickerHelper2) Bounds.readParcelable(parcel, header, DatePickerHelper2.CREATOR);
                            continue;
                        }
                        case '\u0003': {
                            spacerViewHolder = (SpacerViewHolder) Bounds.readParcelable(parcel, header, SpacerViewHolder.CREATOR);
                            continue;
                        }
                        case '\u0002': {
                            activitySignUpBinding = (ActivitySignUpBinding) Bounds.readParcelable(parcel, header, ActivitySignUpBinding.CREATOR);
                            continue;
                        }
                    }
                }
                Bounds.finishObject(end, parcel);
                return new HomeClickListener2(activitySignUpBinding, spacerViewHolder, datePickerHelper2, sectionEntry, extensionEntry, booleanValue, cardsTotalViewHolder, stringValue, flagValue, itemEntry);
            }
            case 22: {
                int end = Bounds.readHeaderEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    flag = Bounds.readBoolean(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new CartFragment(flag);
            }
            case 23: {
                int end = Bounds.readHeaderEnd(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        secondBytes = Bounds.readByteArray(header, parcel);
                        continue;
                    }
                    firstBytes = Bounds.readByteArray(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new HomeResultCallback(firstBytes, secondBytes);
            }
            case 24: {
                int end = Bounds.readHeaderEnd(parcel);
                boolean flag = false;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            Bounds.skipUnknownField(header, parcel);
                            continue;
                        }
                        bytes = Bounds.readByteArray(header, parcel);
                        continue;
                    }
                    flag = Bounds.readBoolean(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new CafeSolViewHolder(bytes, flag);
            }
            case 25: {
                int end = Bounds.readHeaderEnd(parcel);
                byte[] firstBytes = null;
                byte[] thirdBytes = null;
                byte[] fourthBytes = null;
                byte[] secondBytes = null;
                byte[] fifthBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                if (field != '\u0005') {
                                    if (field != '\u0006') {
                                        Bounds.skipUnknownField(header, parcel);
                                        continue;
                                    }
                                    fifthBytes = Bounds.readByteArray(header, parcel);
                                    continue;
                                }
                                fourthBytes = Bounds.readByteArray(header, parcel);
                                continue;
                            }
                            thirdBytes = Bounds.readByteArray(header, parcel);
                            continue;
                        }
                        secondBytes = Bounds.readByteArray(header, parcel);
                        continue;
                    }
                    firstBytes = Bounds.readByteArray(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new AccountViewModel(firstBytes, secondBytes, thirdBytes, fourthBytes, fifthBytes);
            }
            case 26: {
                int end = Bounds.readHeaderEnd(parcel);
                String[] texts = null;
                byte[] secondBytes = null;
                byte[] firstBytes = null;
                byte[] thirdBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                if (field != '\u0005') {
                                    Bounds.skipUnknownField(header, parcel);
                                    continue;
                                }
                                texts = Bounds.readStringArray(header, parcel);
                                continue;
                            }
                            thirdBytes = Bounds.readByteArray(header, parcel);
                            continue;
                        }
                        secondBytes = Bounds.readByteArray(header, parcel);
                        continue;
                    }
                    firstBytes = Bounds.readByteArray(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new NodeRemoval(firstBytes, secondBytes, thirdBytes, texts);
            }
            case 27: {
                int end = Bounds.readHeaderEnd(parcel);
                String text = null;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                Bounds.skipUnknownField(header, parcel);
                                continue;
                            }
                            secondValue = Bounds.readIntValue(header, parcel);
                            continue;
                        }
                        text = Bounds.readString(header, parcel);
                        continue;
                    }
                    firstValue = Bounds.readIntValue(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new AddressListContinuation(firstValue, text, secondValue);
            }
            case 28: {
                int end = Bounds.readHeaderEnd(parcel);
                Boolean flagValue = null;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                if (field != '\u0005') {
                                    Bounds.skipUnknownField(header, parcel);
                                    continue;
                                }
                                thirdText = Bounds.readString(header, parcel);
                                continue;
                            }
                            secondText = Bounds.readString(header, parcel);
                            continue;
                        }
                        flagValue = Bounds.readBooleanObject(header, parcel);
                        continue;
                    }
                    firstText = Bounds.readString(header, parcel);
                }
                Bounds.finishObject(end, parcel);
                return new AddressSearchContinuation(firstText, secondText, flagValue, thirdText);
            }
        }
        int end = Bounds.readHeaderEnd(parcel);
        Uri uri = null;
        byte[] bytes = null;
        FormatUtils formatUtils = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if (field != '\u0002') {
                if (field != '\u0003') {
                    if (field != '\u0004') {
                        Bounds.skipUnknownField(header, parcel);
                        continue;
                    }
                    bytes = Bounds.readByteArray(header, parcel);
                    continue;
                }
                uri = (Uri) Bounds.readParcelable(parcel, header, Uri.CREATOR);
                continue;
            }
            formatUtils = (FormatUtils) Bounds.readParcelable(parcel, header, FormatUtils.CREATOR);
        }
        Bounds.finishObject(end, parcel);
        return new UriOptionsHolder(formatUtils, uri, bytes);
    }
}
