/*
 * Maps RequestStatus ordinals for a switch: NOT_INITIALIZED becomes case 1, every other constant
 * stays 0.
 */
package app.chat.callbacks;

import com.melrerel.RequestStatus;

public abstract class RequestStatusSwitchMap {

    public static final int[] $SwitchMap$com$melrerel$RequestStatus;

    static {

        int[] map = new int[RequestStatus.values().length];

        try {

            map[RequestStatus.NOT_INITIALIZED.ordinal()] = 1;

        } catch (NoSuchFieldError e) { }

        $SwitchMap$com$melrerel$RequestStatus = map;

    }

}
