/*
 * Supplies a StatisticsRequestFactoryProducer that the module builds from a Configuration and a
 * Context. get() takes one value from each of the two providers, casts them, and passes them to
 * the static statisticsRequestFactoryProducer. That method calls the module and rejects a null
 * result. Nothing is cached between calls.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;

public final class InAppModule_StatisticsRequestFactoryProducerFactory implements Factory {
   private final InAppModule module;
   private final Provider configProvider;
   private final Provider contextProvider;

   /**
    * The order is config, then context. Both are Provider, so a swap compiles and fails only at
    * the casts in get().
    */
   public InAppModule_StatisticsRequestFactoryProducerFactory(InAppModule module, Provider configProvider, Provider contextProvider) {
      this.module = module;
      this.configProvider = configProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public StatisticsRequestFactoryProducer get() {
      return statisticsRequestFactoryProducer(this.module, (Configuration)this.configProvider.get(), (Context)this.contextProvider.get());
   }

   public static InAppModule_StatisticsRequestFactoryProducerFactory create(InAppModule module, Provider configProvider, Provider contextProvider) {
      return new InAppModule_StatisticsRequestFactoryProducerFactory(module, configProvider, contextProvider);
   }

   public static StatisticsRequestFactoryProducer statisticsRequestFactoryProducer(InAppModule instance, Configuration configuration, Context context) {
      StatisticsRequestFactoryProducer producer = instance.statisticsRequestFactoryProducer(configuration, context);
      // Throws NullPointerException with this message if the module returns null.
      Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
      return producer;
   }
}
