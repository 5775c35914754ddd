/*
 * Assembles an InAppManager for the dependency graph from an event bus, a context and five
 * services. get() pulls one value from each of seven providers, casts it, and hands them to the
 * static providesInAppManager, which calls the module's method and rejects a null result. Four of
 * the inputs have the types that the other InAppModule factories in this package return:
 * InAppEventService, InAppInboxEventService, StatisticsEventService and NativeInAppEventService.
 * Nothing is cached here, so each get() asks all seven providers again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.StatisticsEventService;

/**
 * Holds the module and seven providers. None is checked for null, so a missing one fails only when
 * get() runs.
 */
public final class InAppModule_ProvidesInAppManagerFactory implements Factory {
   private final InAppModule module;
   private final Provider eventBusProvider;
   private final Provider contextProvider;
   private final Provider deviceInfoDMCServiceProvider;
   private final Provider inAppEventServiceProvider;
   private final Provider inAppInboxEventServiceProvider;
   private final Provider statisticsEventServiceProvider;
   private final Provider nativeInAppEventServiceProvider;

   /**
    * Unlike the service factories, eventBus comes before context here. The constructor, create and
    * get must all keep this order, because every argument is a Provider and a swap would only fail at
    * a cast.
    */
   public InAppModule_ProvidesInAppManagerFactory(InAppModule module, Provider eventBusProvider, Provider contextProvider, Provider deviceInfoDMCServiceProvider, Provider inAppEventServiceProvider, Provider inAppInboxEventServiceProvider, Provider statisticsEventServiceProvider, Provider nativeInAppEventServiceProvider) {
      this.module = module;
      this.eventBusProvider = eventBusProvider;
      this.contextProvider = contextProvider;
      this.deviceInfoDMCServiceProvider = deviceInfoDMCServiceProvider;
      this.inAppEventServiceProvider = inAppEventServiceProvider;
      this.inAppInboxEventServiceProvider = inAppInboxEventServiceProvider;
      this.statisticsEventServiceProvider = statisticsEventServiceProvider;
      this.nativeInAppEventServiceProvider = nativeInAppEventServiceProvider;
   }

   @Override
   public InAppManager get() {
      // Arguments are evaluated left to right, so the event bus provider is asked first and the
      // native in-app service provider last. If any provider throws, the rest and the module call
      // are skipped.
      return providesInAppManager(this.module, (EventBus)this.eventBusProvider.get(), (Context)this.contextProvider.get(), (DeviceInfoDMCService)this.deviceInfoDMCServiceProvider.get(), (InAppEventService)this.inAppEventServiceProvider.get(), (InAppInboxEventService)this.inAppInboxEventServiceProvider.get(), (StatisticsEventService)this.statisticsEventServiceProvider.get(), (NativeInAppEventService)this.nativeInAppEventServiceProvider.get());
   }

   /**
    * Calls the constructor with the same eventBus-before-context order.
    */
   public static InAppModule_ProvidesInAppManagerFactory create(InAppModule module, Provider eventBusProvider, Provider contextProvider, Provider deviceInfoDMCServiceProvider, Provider inAppEventServiceProvider, Provider inAppInboxEventServiceProvider, Provider statisticsEventServiceProvider, Provider nativeInAppEventServiceProvider) {
      return new InAppModule_ProvidesInAppManagerFactory(module, eventBusProvider, contextProvider, deviceInfoDMCServiceProvider, inAppEventServiceProvider, inAppInboxEventServiceProvider, statisticsEventServiceProvider, nativeInAppEventServiceProvider);
   }

   /**
    * The static form takes ready values, so callers can skip the providers; the null check still
    * runs.
    */
   public static InAppManager providesInAppManager(InAppModule instance, EventBus eventBus, Context context, DeviceInfoDMCService deviceInfoDMCService, InAppEventService inAppEventService, InAppInboxEventService inAppInboxEventService, StatisticsEventService statisticsEventService, NativeInAppEventService nativeInAppEventService) {
      InAppManager manager = instance.providesInAppManager(eventBus, context, deviceInfoDMCService, inAppEventService, inAppInboxEventService, statisticsEventService, nativeInAppEventService);
      // A null manager from the module is turned into a NullPointerException with this message.
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
      return manager;
   }
}
