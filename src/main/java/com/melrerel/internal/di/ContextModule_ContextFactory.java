/*
 * Exposes the Android Context held by a ContextModule to the dependency graph. get delegates to
 * the static context method, which rejects a null Context with NullPointerException.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextModule_ContextFactory implements Factory {
    private final ContextModule module;

    public ContextModule_ContextFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return context(module);
    }

    public static Context context(ContextModule instance) {
        Context context = instance.context();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    /**
     * Equivalent to calling the constructor; the components in this package use create.
     */
    public static ContextModule_ContextFactory create(ContextModule module) {
        return new ContextModule_ContextFactory(module);
    }
}
