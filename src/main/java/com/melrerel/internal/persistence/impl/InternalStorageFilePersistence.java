/*
 * Stores objects in app-private files, one per key, with the class name on the first line and the
 * serializer's string after it. save and load validate the key, wrap the work in a SaveOperation
 * or LoadOperation and hand it with the key to the PersistenceScheduler, so file access happens
 * whenever the scheduler runs the task. A load yields an object only when the stored class name
 * equals the requested type's name exactly. Results reach the caller through
 * PersistenceLoadListener callbacks, never as return values.
 */
package com.melrerel.internal.persistence.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class InternalStorageFilePersistence implements Persistence {

    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final String PERSISTENCE_PREFIX = "persistence_";

    private final Logger log;
    private final Logger devLog;
    /**
     * Only the application context is kept, and only weakly; once it has been collected, every
     * file operation fails in getContext with IllegalArgumentException.
     */
    private final WeakReference<Context> contextReference;
    private final Serializer<String> serializer;
    private final PersistenceScheduler persistenceScheduler;

    public InternalStorageFilePersistence(Context context, Serializer<String> serializer, PersistenceScheduler persistenceScheduler) {
        this.log = LoggerFactory.getLogger();
        this.devLog = LoggerFactory.getDevLogger();
        this.serializer = serializer;
        this.contextReference = new WeakReference<Context>(context.getApplicationContext());
        this.persistenceScheduler = persistenceScheduler;
    }

    private void validateKey(String key) {
        // TextUtils.isEmpty treats null and "" alike, so both throw here before any task is
        // queued.
        if (TextUtils.isEmpty(key)) {
            devLog.e("key must not be empty");
            throw new IllegalArgumentException("key must not be empty");
        }
    }

    @Override
    public <T> void load(String key, Class<T> typeToken, PersistenceLoadListener<T> listener) {
        validateKey(key);
        Runnable userTask = new LoadOperation<T>(key, typeToken, listener);
        persistenceScheduler.sendPersistenceMessage(key, userTask);
    }

    @Override
    public void save(String key, Object object) {
        validateKey(key);
        Runnable userTask = new SaveOperation(key, object);
        persistenceScheduler.sendPersistenceMessage(key, userTask);
    }

    public class SaveOperation implements Runnable {
        private final String key;
        private final Object value;

        public SaveOperation(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            try {
                // A null value deletes the key's file instead of writing one, so a later load for
                // that key reports a null result.
                if (value != null) {
                    String clazz = value.getClass().getName();
                    String obfuscatedData = serializer.serialize(value);
                    store(key, clazz, obfuscatedData);
                } else {
                    erase(key);
                }
            } catch (Exception e) {
                devLog.e(e);
            }
        }

        @Override
        public String toString() {
            return "SaveOperation[" + key + "]";
        }
    }

    public class LoadOperation<T> implements Runnable {
        private final String key;
        private final Class<T> typeToken;
        private final PersistenceLoadListener<T> listener;

        public LoadOperation(String key, Class<T> typeToken, PersistenceLoadListener<T> listener) {
            this.key = key;
            this.typeToken = typeToken;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                devLog.d("loading", key);
                T result = loadObject(key, typeToken);
                // A missing file and a class mismatch both arrive here as a null result rather
                // than through onLoadFailed; an exception thrown by onLoadFinished itself is
                // caught below and also triggers onLoadFailed.
                listener.onLoadFinished(result);
            } catch (Exception e) {
                devLog.e(e);
                listener.onLoadFailed(e);
            }
        }

        @Override
        public String toString() {
            return "LoadOperation[" + key + "]";
        }
    }

    /**
     * Holds the two parts of a persisted file; a null className marks an empty file.
     */
    public static class StoredData {
        String className;
        String serializedObject;
    }

    private void store(String key, String clazz, String obfuscatedData) {

        Context context = getContext();
        String fileName = getFileName(key);
        FileOutputStream outputStream;
        String data;
        try {
            // MODE_PRIVATE replaces any existing file for the key, so each save overwrites the
            // previous one.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The newline separates the class name from the payload; restore reads the first line
            // as the name and everything after it, newlines included, as the payload.
            data = clazz + "\n" + obfuscatedData;
            outputStream.write(data.getBytes(DEFAULT_ENCODING));
            outputStream.flush();
            outputStream.close();
            devLog.d("Saved data to file " + fileName);
            devLog.d(ellipsize(data));
        } catch (FileNotFoundException e) {
            devLog.e(e, "Can't find persistence file");
        } catch (IOException e) {
            devLog.e(e, "Can't write to persistence file");
        }
    }

    private void erase(String key) {
        String fileName = getFileName(key);
        Context context = getContext();
        // deleteFile returns false when no file exists, for example when null is saved for a key
        // that was never saved, so that case is only logged at debug level.
        boolean deleteSuccessful = context.deleteFile(fileName);
        if (!deleteSuccessful) {
            devLog.d("Can't delete file for key", key, fileName);
        }
    }

    @NonNull
    private String ellipsize(String data) {
        int maxAmountOfCharacters = 500;
        // Keeps log lines bounded: a 1200-character string logs as its first 500 characters
        // followed by "... (total:1200 chars)", and one of 500 or fewer is logged unchanged.
        return data.length() > maxAmountOfCharacters ? data.substring(0, maxAmountOfCharacters) + "... (total:" + data.length() + " chars)" : data;
    }

    private <T> T loadObject(String key, Class<T> typeToken) throws ClassCastException {
        StoredData persistedData = restore(key);
        if (persistedData == null || persistedData.className == null) {
            devLog.d("No stored data for key", key);
            return null;
        }
        // The stored name is the runtime class of the saved value, so an ArrayList saved and then
        // loaded with List.class yields null, because "java.util.ArrayList" differs from
        // "java.util.List".
        if (typeToken.getName().equals(persistedData.className)) {
            T deSerializedObject = null;
            try {
                deSerializedObject = serializer.deSerialize(persistedData.serializedObject, typeToken);
            } catch (Exception e) {
                devLog.e("cannot deserialize " + key);
                devLog.e(e);
            }

            return deSerializedObject;
        } else {
            devLog.e("Found class", persistedData.className, "expected", typeToken.getName());
            return null;
        }
    }

    private Context getContext() {
        Context context = contextReference.get();
        if (context == null) {
            devLog.e("Tried calling persistence without context");
            throw new IllegalArgumentException("Tried calling persistence without context");
        }
        return context;
    }

    private String getFileName(String key) {
        // Key "session" maps to "persistence_session.data"; the key is used verbatim inside the
        // file name.
        return PERSISTENCE_PREFIX + key + ".data";
    }

    private StoredData restore(String key) {
        FileInputStream inputStream;
        InputStreamReader inputStreamReader;
        BufferedReader bufferedReader;
        StringBuilder stringBuilder = new StringBuilder();
        char[] buffer = new char[1024];
        int amountRead;

        String fileName = getFileName(key);

        Context context = getContext();
        StoredData data;
        try {
            inputStream = context.openFileInput(fileName);
            inputStreamReader = new InputStreamReader(inputStream, DEFAULT_ENCODING);
            bufferedReader = new BufferedReader(inputStreamReader);
            // readLine drops the separating newline; for an empty file it returns null, which
            // loadObject treats as no stored data.
            String className = bufferedReader.readLine();

            // read returns -1 at the end, which ends the loop; the rest is copied verbatim so that
            // Base64 line breaks in the payload are kept.
            while ((amountRead = bufferedReader.read(buffer)) > 0) {
                stringBuilder.append(buffer, 0, amountRead);
            }
            data = new StoredData();
            data.className = className;
            bufferedReader.close();
            data.serializedObject = stringBuilder.toString();
            devLog.d("Restored", data.className, ellipsize(data.serializedObject));
        } catch (FileNotFoundException e) {
            devLog.i("Can't find persistence file", fileName);
            return null;
        } catch (IOException e) {
            devLog.e(e, "Can't read from persistence file");
            return null;
        }
        return data;
    }
}
