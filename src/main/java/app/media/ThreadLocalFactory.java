/*
 * Builds the first value a thread gets from this ThreadLocal, choosing its kind by id: ids 0 to 2
 * give date formats, 3 an executor for the thread's Looper, 4 a frame-clock coroutine context, 5
 * to 8 fresh PathMeasure, Path or float scratch objects, 9 and 10 false and zero, 11 to 15 AES
 * ciphers, 16 a SecureRandom, and any other id a StringBuilder. Since initialValue runs once per
 * thread on first get, each thread keeps its own stateful SimpleDateFormat, Cipher or Path instead
 * of sharing one.
 */
package app.media;

import app.api.ApiUrls;
import app.concurrent.HandlerExecutor;
import app.crypto.CryptoHolder;
import app.crypto.CryptoServices;
import app.dispatch.FrameCallbackDispatcher;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;

import kotlin.coroutines.CoroutineContext;

/** Supplies per-thread values; the kind of value depends on {@code id}. */
public final class ThreadLocalFactory extends ThreadLocal {
    public final int id;

    public ThreadLocalFactory(int id) {
        this.id = id;
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale; id 0 formats a date as yyyy:MM:dd,
     * 1 a time, and any other id both, so id 2 gives the date and time joined by a space.
     */
    public final SimpleDateFormat createDateFormat() {
        switch (id) {
            case 0: return new SimpleDateFormat("yyyy:MM:dd", Locale.US);
            case 1: return new SimpleDateFormat("HH:mm:ss", Locale.US);
            default: return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
        }
    }

    /**
     * Ids 11 to 14 pick GCM, GCM-SIV, CTR and ECB modes, and any other id, meaning 15 here, CTR
     * again. A GeneralSecurityException becomes an IllegalStateException, so an unavailable mode
     * fails at the thread's first get rather than through a checked exception.
     */
    public final Cipher createCipher() {
        switch (id) {
            case 11:
                try {
                    return (Cipher) CryptoServices.cipher.engine.getInstance("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 12:
                try {
                    return (Cipher) CryptoServices.cipher.engine.getInstance("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 13:
                try {
                    return (Cipher) CryptoServices.cipher.engine.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 14:
                try {
                    return (Cipher) CryptoServices.cipher.engine.getInstance("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            default:
                try {
                    return (Cipher) CryptoServices.cipher.engine.getInstance("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    @Override
    public final Object initialValue() {
        switch (id) {
            case 0: return createDateFormat();
            case 1: return createDateFormat();
            case 2: return createDateFormat();
            case 3: {
                HandlerExecutor executor;
                // On the main thread the executor comes from a library call; another thread with a
                // Looper gets a HandlerExecutor posting to it; a thread without a Looper gets
                // null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    executor = com.bumptech.glide.d_2.s();
                } else if (Looper.myLooper() != null) {
                    Looper looper = Looper.myLooper();
                    Handler handler = new Handler(looper);
                    executor = new HandlerExecutor(handler);
                } else {
                    executor = null;
                }
                return executor;
            }
            case 4: {
                Object mainDispatcher = FrameCallbackDispatcher.main;
                Choreographer choreographer = Choreographer.getInstance();
                // This path needs a Looper and throws IllegalStateException without one; unlike id
                // 3 it never yields null.
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    String message = "no Looper on this thread".toString();
                    throw new IllegalStateException(message);
                }
                Handler handler = ApiUrls.createAsyncHandler(looper);
                FrameCallbackDispatcher dispatcher = new FrameCallbackDispatcher(choreographer, handler);
                return CoroutineContext.Element.DefaultImpls.d(dispatcher.frameClock, dispatcher);
            }
            case 5: return new PathMeasure();
            case 6: return new Path();
            case 7: return new Path();
            case 8: return new float[4];
            case 9: return Boolean.FALSE;
            case 10: return Long.valueOf(0);
            case 11: return createCipher();
            case 12: return createCipher();
            case 13: return createCipher();
            case 14: return createCipher();
            case 15: return createCipher();
            case 16: {
                ThreadLocalFactory localRandom = CryptoHolder.localRandom;
                Random random = new SecureRandom();
                // Drawing one value at once makes the generator seed itself when the value is
                // created rather than at its first use.
                random.nextLong();
                return random;
            }
            // Reached for any id above 16 or below 0.
            default: return new StringBuilder("Picasso-");
        }
    }
}
