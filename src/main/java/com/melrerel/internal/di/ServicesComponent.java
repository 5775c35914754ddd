/*
 * Declares the access points of an injection component: getters for service objects such as the
 * Context, EventBus, Persistence and the network, push, device and in-app managers, plus an inject
 * method that fills a MelrerelService. It also nests a command type, CleanCommandStoreCommand,
 * which implements NoNetworkOpCommand and identifies itself with a fixed type string.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.service.AppConfigManager;
import com.melrerel.internal.service.MelrerelService;

/**
 * Gives access to the service-level objects and injects MelrerelService.
 */
public interface ServicesComponent {
  Context getContext();

  void inject(MelrerelService service);

  InAppManager getInAppManager();
  
  DeviceManager getDeviceManager();

  PushManager getPushManager();

  ServerProxyDeviceCommandStore getServerProxyDeviceCommandStore();

  AppConfigManager getAppConfigManager();

  NetworkManager getNetworkManager();

  EventBus getEventBus();

  InAppEventService getInAppEventService();

  Persistence getPersistenceManager();

  class CleanCommandStoreCommand extends Command<Device> implements NoNetworkOpCommand {
    /**
     * getCommandType returns this constant, so any code that matches commands by type string must
     * use this exact value.
     */
    public static final String COMMAND_TYPE = "CleanCommandStoreCommand";

    @Override
    public Device apply(Device device) {
      return null;
    }

    @Override
    public String getCommandType() {
      return COMMAND_TYPE;
    }
  }
}
