package com.melrerel.internal.commandstore;

import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

/**
 * A device state kept in persistence under its own key.
 */
public class DevicePersistentSnapshot extends PersistentSnapshotCommandStore<Device> {

    public DevicePersistentSnapshot(Persistence persistence, String key) {
        super(persistence, key, Device.class, null);
    }

    public void setOnLoadListener(LoadListener<Device> listener) {
        setLoadListener(listener);
    }
}
