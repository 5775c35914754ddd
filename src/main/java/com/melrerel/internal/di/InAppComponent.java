package com.melrerel.internal.di;

import com.melrerel.internal.inapp.DeviceInfoDMCService;

/**
 * Injects the network dependencies of DeviceInfoDMCService.
 */
public interface InAppComponent {
    void inject(DeviceInfoDMCService deviceInfoDMCService);
}
