package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;
import com.melrerel.internal.persistence.impl.GsonSerializer;
import com.melrerel.internal.persistence.impl.GzipObfuscator;
import com.melrerel.internal.persistence.impl.InternalStorageFilePersistence;

/**
 * Provides storage: gzip-obfuscated Gson files in the app's private files.
 */
public class PersistenceModule {

    public Obfuscator<String> providesObfuscator() {
        return new GzipObfuscator();
    }

    public CommandFactory providesCommandFactory() {
        return new CommandFactory();
    }

    public Serializer<String> providesSerializer(Obfuscator<String> obfuscator, CommandFactory commandFactory) {
        // The command factory lets the serializer turn a stored type name back into its command
        // class.
        return new GsonSerializer(obfuscator, commandFactory);
    }

    public PersistenceScheduler providesPersistenceScheduler() {
        // Each call makes a new scheduler; the persistence built below receives whichever instance
        // the graph hands it.
        return new PersistenceScheduler();
    }

    public Persistence providesPersistenceManager(Context context, Serializer<String> serializer, PersistenceScheduler persistenceScheduler) {
        return new InternalStorageFilePersistence(context, serializer, persistenceScheduler);
    }
}
