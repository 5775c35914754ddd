/*
 * One class plays many unrelated roles: type picks the role and delegate holds the object it works
 * on, so each method casts delegate to what it needs and throws ClassCastException or
 * NullPointerException if called on another role. Roles include Task continuations for credential
 * linking, reCAPTCHA and enrollment responses, a CountDownLatch released by task callbacks, an
 * InputStream header reader, keyset building with unique key ids, a query-string builder, a
 * consent map with a compact string form, analytics session tracking and provider wiring. The only
 * state is the two public fields type and delegate.
 */
package app.image;

import actions.PendingAction;

import app.analytics.AppMeasurement;
import app.analytics.BannerClickForwarder;
import app.analytics.FavoriteClickListener;
import app.analytics.NodeRemoval;
import app.analytics.TriggerHandler;

import app.parcel.ActionViewHolder;

import crypto.KeyDataFactory;
import crypto.ParentState;

import deferred.DeferredHolder;
import deferred.DeferredValue;

import factory.InstanceFactory;

import header.HeaderReader;

import ids.MediaUrlCallback;

import keyproto.AdapterClickListener;
import keyproto.AvailableClientsContinuation;
import keyproto.BannerAdapter;
import keyproto.OfferHeaderViewHolder;
import keyproto.PrefixType;
import keyproto.PromotionViewHolder;

import loader.AddSpecialContinuation;
import loader.AutomatedMessageViewHolder;
import loader.ByteArrayConverter;
import loader.ConversationAdapter;
import loader.FooterMediaViewHolder;
import loader.ItemInfo;
import loader.OrderRepository;
import loader.ResourceLoader;

import anim.VisibilityAnimator;

import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.r1_2;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.internal.firebase_auth_api.zzagi;
import com.google.android.gms.internal.firebase_auth_api.zzago;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzbr;
import com.google.firebase.auth.internal.zzca;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class Dispatcher implements ByteArrayConverter, AutomatedMessageViewHolder, ConversationAdapter, HeaderReader, OnFailureListener, Continuation, u_2, InstanceFactory
        , inject.InstanceProvider, SuccessContinuation, OnSuccessListener, OnCanceledListener {

    /**
     * Role selector: constructors choose delegate from it, and then(Task), onFailure,
     * createLoadTask, size and toString switch on it.
     */
    public int type;
    /**
     * Role-specific object; it must be the class the called method casts to, e.g. CountDownLatch
     * for type 29 or StringBuilder for type 8.
     */
    public Object delegate;

    /**
     * Only types 15, 17 and 29 get a delegate here; any other type starts with null and needs
     * delegate assigned before use.
     */
    public Dispatcher(int type) {
        this.type = type;
        if (type == 15) {
            this.delegate = new EnumMap(FavoriteClickListener.class);
        } else if (type == 17) {
            this.delegate = new ActionViewHolder();
        } else if (type == 29) {
            // One count: the first onSuccess, onCanceled or default onFailure call releases
            // waiters, and further countDown calls change nothing.
            this.delegate = new CountDownLatch(1);
        } else {
            this.delegate = null;
        }
    }

    /**
     * Type 8 query builder: the buffer is seeded with the string and '?', which appendQueryParam
     * relies on to omit '&' before the first parameter.
     */
    public Dispatcher(String string) {
        this.type = 8;
        checks.ApiUrls.checkNotEmpty(string);
        delegate = new StringBuilder(util.StringUtils.concat(string, "?"));
    }

    public Dispatcher(strings.ViewInflater marker) {
        this.type = 20;
    }

    public Dispatcher(MaterialButtonToggleGroup group) {
        this(group, 18);
    }

    /**
     * The argument is discarded, giving the type 29 latch; overload resolution picks this only
     * when no more specific constructor fits the argument's static type.
     */
    public Dispatcher(Object o) {
        this(29);
    }

    /**
     * Keeps the action that then(Task) executes once the client task succeeds.
     */
    public Dispatcher(RecaptchaAction action){
        this.type = 26;
        this.delegate = action;
    }

    public Dispatcher(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    public Dispatcher() {
        this.type = 3;
        this.delegate = new callbacks.CallbackHolder(this);
    }

    /**
     * putAll copies the mappings into a new map, so later setConsentStatus calls leave the
     * caller's map untouched.
     */
    public Dispatcher(EnumMap<FavoriteClickListener, NodeRemoval> consentSettings) {
        this.type = 15;
        this.delegate = new EnumMap(FavoriteClickListener.class);
        ((EnumMap)delegate).putAll(consentSettings);
    }

    @Override
    public Object then(Task task) {
        // Types 10 and 26 return inside their cases; every other type falls through to the
        // enrollment-response handling below, which needs a FirebaseAuth delegate.
        switch (type){
            case 10: {
                AuthResult authResult = (AuthResult) task.getResult();
                signin.CredentialLinker linker = (signin.CredentialLinker) delegate;
                AuthCredential authCredential = linker.pendingCredential;
                // With no pending credential the sign-in result comes back as an already-completed
                // task; otherwise the credential is linked to the signed-in user and the link task
                // is continued.
                return authCredential == null ? Tasks.forResult(authResult) : authResult.getUser().linkWithCredential(authCredential).continueWith(new state.AppState(this, authResult, 16));
            }
            case 26: {
                if (task.isSuccessful()) {
                    RecaptchaTasksClient recaptchaTasksClient = (RecaptchaTasksClient) task.getResult();
                    return recaptchaTasksClient.executeTask((RecaptchaAction) delegate);
                } else {
                    Exception exception = task.getException();
                    checks.ApiUrls.checkNotNull(exception);
                    // zzbr failures are logged at INFO (level 4) when loggable and turned into a
                    // successful task with an empty string result, so the chain goes on; any other
                    // exception fails the returned task.
                    if (exception instanceof zzbr) {
                        if (Log.isLoggable("RecaptchaHandler", 4)) {
                            Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
                        }
                        return Tasks.forResult("");
                    }
                    return Tasks.forException(exception);
                }
            }
        }
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            checks.ApiUrls.checkNotNull(exception);
            return Tasks.forException(exception);
        }
        com.google.android.gms.internal.firebase_auth_api.zzagi response = (zzagi) task.getResult();
        // A wrong response class throws here directly instead of producing a failed task.
        if (!(response instanceof zzago)) {
            String className = response.getClass().getName();
            throw new IllegalArgumentException(strings.ViewInflater.concat("Response should be an instance of StartTotpMfaEnrollmentResponse but was ", className, "."));
        } else {
            com.google.android.gms.internal.firebase_auth_api.zzago enrollment = (com.google.android.gms.internal.firebase_auth_api.zzago) response;
            // The three strings are checked non-empty; the two ints and the long pass through
            // unchecked.
            String secretKey = enrollment.zzf();
            checks.ApiUrls.checkNotEmpty(secretKey);
            String hashAlgorithm = enrollment.zze();
            checks.ApiUrls.checkNotEmpty(hashAlgorithm);
            int codeLength = enrollment.zzc();
            int codeInterval = enrollment.zzb();
            long deadline = enrollment.zzd();
            String sessionInfo = enrollment.zza();
            checks.ApiUrls.checkNotEmpty(sessionInfo);
            FirebaseAuth auth = (FirebaseAuth) delegate;
            return Tasks.forResult(new zzca(secretKey, hashAlgorithm, codeLength, codeInterval, deadline, sessionInfo, auth));
        }
    }

    @Override
    public Task then(Object o) {
        // Ignores its input and always yields a completed task holding TRUE.
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public Object zza() {
        // delegate must be an InstanceProvider; a null result is turned into the explicit
        // NullPointerException with its message.
        transport.ProvidedInstance instance = (transport.ProvidedInstance) ((inject.InstanceProvider)delegate).zza();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return instance;
    }

    @Override
    public void onFailure(Exception e) {
        // Type 7 finishes sign-in with an error intent wrapping the exception (code 2); type 9
        // posts a failure state to a view model reached through delegate; others count the latch
        // down, so a waiter cannot tell failure from success.
        switch (type){
            case 7: ((KickoffActivity)delegate).n(0, authresult.AuthResponse.errorIntent(new FirebaseUiException(2, e))); break;
            case 9: ((viewmodel.ResultViewModel)((androidx.appcompat.view.g_2)delegate).e).setResult(data.LoadState.failure(e)); break;
            default: ((CountDownLatch)delegate).countDown();
        }
    }

    /**
     * Any type reaching here must hold a CountDownLatch; the result is ignored.
     */
    @Override
    public void onSuccess(Object o) {
        ((CountDownLatch)delegate).countDown();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch)delegate).countDown();
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createDataFetcher(Uri uri){
        return new com.bumptech.glide.load.data.a_2(0, (ContentResolver)delegate, uri);
    }

    @Override
    public Class getBufferClass() {
        return ByteBuffer.class;
    }
    /**
     * The buffer is backed by the array, so later writes to the array show through.
     */
    @Override
    public Object wrapBuffer(byte[] buffer){
        return ByteBuffer.wrap(buffer);
    }

    /**
     * Stores the status in the ResponseHolder delegate and returns that same holder.
     */
    @Override
    public Object b(com.google.android.gms.common.api.t_2 status) {
        ((response.ResponseHolder)delegate).result = status;
        return delegate;
    }

    @Override
    public short readUnsignedByte() throws IOException {
        // read gives 0..255 or -1; -1 becomes EndOfFileException, so a returned value is always in
        // 0..255.
        int bite = ((InputStream)delegate).read();
        if (bite == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        } else {
            return (short) bite;
        }
    }
    @Override
    public int readUnsignedShort() throws IOException {
        // Big-endian: Java evaluates the left read first, so bytes 0x12 then 0x34 give 0x1234
        // (4660).
        return readUnsignedByte() << 8 | readUnsignedByte();
    }
    @Override
    public int readFully(byte[] buffer, int byteCount) throws IOException {
        int numBytesRead = 0;
        int bytesRead = 0;
        InputStream is = (InputStream)delegate;
        // Loops over short reads until byteCount bytes arrive or the stream ends; buffer must hold
        // at least byteCount bytes.
        while (numBytesRead < byteCount && (bytesRead = is.read(buffer, numBytesRead, byteCount - numBytesRead)) != -1) {
            numBytesRead += bytesRead;
        }
        // Throws only when nothing was read and EOF was hit; byteCount 10 with 6 bytes then EOF
        // returns 6, and byteCount 0 returns 0.
        if (numBytesRead == 0 && bytesRead == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return numBytesRead;
    }

    @Override
    public long skip(long total) throws IOException {
        if (total < 0) {
            return 0;
        }

        long toSkip = total;
        InputStream is = (InputStream)delegate;
        while (toSkip > 0) {
            long skipped = is.skip(toSkip);
            // skip may return 0 without being at EOF, so one byte is read to tell a stall from the
            // end; a byte read counts as one skipped.
            if (skipped <= 0) {
                if (is.read() == -1) {
                    // EOF
                    break;
                } else {
                    skipped = 1;
                }
            }
            toSkip -= skipped;
        }
        // Bytes actually skipped: total 100 with EOF after 40 returns 40.
        return total - toSkip;
    }

    public void setConfig(DeferredValue config) {
        DeferredHolder holder = (DeferredHolder)delegate;
        // The value is set before the actions run so each sees it; listeners are then cleared and
        // pending reset, so each queued action runs once.
        holder.value = config;
        Iterator iterator = holder.listeners.iterator();

        while(iterator.hasNext()) {
            PendingAction action = (PendingAction)iterator.next();
            DeferredValue config1 = ((DeferredHolder)delegate).value;
            action.run();
        }

        ((DeferredHolder)delegate).listeners.clear();
        ((DeferredHolder)delegate).pending = null;
    }

    public BannerAdapter createPrimitive(AdapterClickListener keyTemplate, PrefixType outputPrefixType) throws GeneralSecurityException {
        // Locks this; hasKeyId also locks this, which works because Java monitors are reentrant.
        synchronized(this) {
            int keyId;

            // Draw ids until one is found that is not already in the keyset.
            for(keyId = MediaUrlCallback.nextId(); hasKeyId(keyId); keyId = MediaUrlCallback.nextId()) {
            }

            // The prefix is checked only after an id is drawn; UNKNOWN_PREFIX aborts without
            // touching the keyset.
            if (outputPrefixType == PrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            } else {
                com.google.crypto.tink.shaded.protobuf.z_2 builder = BannerAdapter.newBuilder();
                // builder.e() precedes every change to builder.b here and in addKeyset; keep that
                // pairing when adding fields.
                builder.e();
                BannerAdapter.setKeyData((BannerAdapter)builder.b, keyTemplate);
                builder.e();
                BannerAdapter.setKeyId((BannerAdapter)builder.b, keyId);
                builder.e();
                BannerAdapter.setEnabled((BannerAdapter)builder.b);
                builder.e();
                BannerAdapter.setOutputPrefix((BannerAdapter)builder.b, outputPrefixType);
                // The key comes back enabled with the template data, fresh id and prefix; it is
                // not added to the keyset here.
                BannerAdapter key = (BannerAdapter)builder.b();
                return key;
            }
        }
    }

    public synchronized crypto.KeyHandle getKeysetHandle() {
        return crypto.KeyHandle.fromKeyset((AvailableClientsContinuation)((PromotionViewHolder)delegate).b());
    }

    public synchronized void addKeyset(OfferHeaderViewHolder keyTemplate) throws GeneralSecurityException {
        // Draws a fresh id via createPrimitive, then appends the key to the keyset under
        // construction in delegate.
        BannerAdapter key = createPrimitive(KeyDataFactory.newKeyData(keyTemplate), keyTemplate.getOutputPrefix());
        com.google.crypto.tink.shaded.protobuf.z_2 builder = (PromotionViewHolder)delegate;
        builder.e();
        AvailableClientsContinuation.addKey((AvailableClientsContinuation)builder.b, key);
    }

    public synchronized boolean hasKeyId(int keyId) {
        // Linear scan of the current key list; true at the first matching id, false for an empty
        // list.
        Iterator iterator = Collections.unmodifiableList(((AvailableClientsContinuation)((PromotionViewHolder)delegate).b).getKeyList()).iterator();

        BannerAdapter key;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            key = (BannerAdapter)iterator.next();
        } while(key.getKeyId() != keyId);

        return true;
    }

    @Override
    public AddSpecialContinuation createLoadTask(FooterMediaViewHolder signer) {
        switch (type){
            // Type 4 needs a Resources delegate; every other type gets an ItemInfo wrapping this
            // dispatcher.
            case 4: return new ResourceLoader((Resources)delegate, OrderRepository.DEFAULT);
            default: return new ItemInfo(this);
        }
    }

    public static Dispatcher fromBytes(byte[] serializedKeyset, ParentState parentState) {
        // A null parentState is rejected before the bytes are used; the result is a type 25
        // dispatcher whose size() is the byte length.
        if (parentState == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new Dispatcher(bytes.ByteSequence.copyOf(serializedKeyset), 25);
    }

    public int size() {
        switch (type) {
            case 24: return ((com.google.crypto.tink.shaded.protobuf.l_2)delegate).size();
            // Types other than 24 must hold a ByteSequence, such as the one fromBytes creates.
            default: return ((bytes.ByteSequence)delegate).data.length;
        }
    }

    public void appendQueryParam(String key, String value) {
        // Null or empty values add nothing. Right after '?' no connector is added, otherwise '&':
        // "/p?" then (a,1) gives "/p?a=1", then (b,2) gives "/p?a=1&b=2". Key and value are
        // appended as given.
        if (!TextUtils.isEmpty(value)) {
            StringBuilder obj = (StringBuilder)delegate;
            // When built by the String constructor the buffer is never empty, so charAt(length -
            // 1) stays in range.
            String connector = (obj.charAt(obj.length() - 1) == '?' ? "" : "&");
            ((StringBuilder)delegate).append(connector + key + "=" + value);
        }
    }

    public void setConsentStatus(FavoriteClickListener consentType, NodeRemoval consentStatus) {
        ((EnumMap)delegate).put(consentType, consentStatus);
    }

    public void setConsentFromCode(FavoriteClickListener consentType, int code) {
        NodeRemoval source = NodeRemoval.UNSET;
        // Codes 0 and -20 map to API, -10 to MANIFEST, -30 to TCF, 30 to INITIALIZATION; any other
        // code stores UNSET, replacing an earlier status.
        switch(code) {
            case 0:
                source = NodeRemoval.API;
                break;
            case -20:
                source = NodeRemoval.API;
                break;
            case -10:
                source = NodeRemoval.MANIFEST;
                break;
            case -30:
                source = NodeRemoval.TCF;
                break;
            case 30:
                source = NodeRemoval.INITIALIZATION;
        }

        ((EnumMap)delegate).put(consentType, source);
    }

    @Override
    public String toString() {
        // Only consent dispatchers (type 15) get the encoded form.
        if (type != 15) return super.toString();

        // "1" then one symbol per FavoriteClickListener constant in declaration order, unset ones
        // as UNSET's symbol; three constants with only the second set to API give four characters.
        StringBuilder builder = new StringBuilder("1");
        FavoriteClickListener[] consentTypes = FavoriteClickListener.values();
        int count = consentTypes.length;

        for (int i = 0; i < count; ++i) {
            FavoriteClickListener consentType = consentTypes[i];
            NodeRemoval source = (NodeRemoval) ((EnumMap)delegate).get(consentType);
            if (source == null) {
                source = NodeRemoval.UNSET;
            }
            builder.append(source.symbol);
        }
        return builder.toString();
    }

    public void trackSession(long timestamp, boolean entering) {
        ((AppMeasurement)delegate).checkOnWorkerThread();
        ((AppMeasurement)delegate).checkInitialized();
        // A due new session sets the pending flag and resets lifecycle before lastActiveTime moves
        // to timestamp.
        if (((AppMeasurement)delegate).getPreferences().shouldStartSession(timestamp)) {
            ((AppMeasurement)delegate).getPreferences().newSessionPending.set(true);
            ((AppMeasurement)delegate).getLifecycle().reset();
        }
        ((AppMeasurement)delegate).getPreferences().lastActiveTime.set(timestamp);
        // The flag may be left over from checkForeground or a disabled startSession, so a session
        // can start here without being due now.
        if (((AppMeasurement)delegate).getPreferences().newSessionPending.get()) {
            startSession(timestamp);
        }
    }

    public void checkForeground() {
        ((AppMeasurement)delegate).checkOnWorkerThread();
        BannerClickForwarder prefs = ((AppMeasurement)delegate).getPreferences();
        ((clock.WallClock)((AppMeasurement)delegate).zzb()).getClass();
        if (prefs.shouldStartSession(System.currentTimeMillis())) {
            ((AppMeasurement)delegate).getPreferences().newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // 100 is IMPORTANCE_FOREGROUND; otherwise the pending flag stays set for the next
            // trackSession.
            if (processInfo.importance == 100) {
                ((AppMeasurement)delegate).zzj().verbose.log("Detected application was in foreground");
                ((clock.WallClock)((AppMeasurement)delegate).zzb()).getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    public void startSession(long timestamp) {
        ((AppMeasurement)delegate).checkOnWorkerThread();
        // If the host is disabled nothing changes, including the pending flag.
        if (((TriggerHandler)((AppMeasurement)delegate).host).isEnabled()) {
            ((AppMeasurement)delegate).getPreferences().lastActiveTime.set(timestamp);
            ((clock.WallClock)((AppMeasurement)delegate).zzb()).getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ((AppMeasurement)delegate).zzj().verbose.logWithValue("Session started, time", elapsedRealtime);
            // Session id is timestamp in whole seconds: 5250 ms gives 5.
            long sessionId = timestamp / 1000L;
            ((AppMeasurement)delegate).getEventLogger().setUserProperty("auto", "_sid", sessionId, timestamp);
            ((AppMeasurement)delegate).getPreferences().sessionId.set(sessionId);
            ((AppMeasurement)delegate).getPreferences().newSessionPending.set(false);
            Bundle sessionBundle = new Bundle();
            sessionBundle.putLong("_sid", sessionId);
            ((AppMeasurement)delegate).getEventLogger().logEvent("auto", "_s", sessionBundle, timestamp);
            String referrer = ((AppMeasurement)delegate).getPreferences().firstReferrer.get();
            // The _ssr event is logged only when a first referrer is stored.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                ((AppMeasurement)delegate).getEventLogger().logEvent("auto", "_ssr", referrerBundle, timestamp);
            }
        }
    }

    public void cancelAnimation() {
        VisibilityAnimator animator = (VisibilityAnimator)delegate;
        ((AnimatorSet)animator.animatorSet).cancel();
        View view = (View)animator.view;
        // 4 and 0 are View.INVISIBLE and View.VISIBLE: a hidden view is made visible, reset and
        // shown with the show animation.
        if (view.getVisibility() == 4) {
            view.setVisibility(0);
            animator.reset();
            animator.showAnimation.start();
        }
    }

    public r1_2 buildProvider() {
        settings.RuntimeSettings config = (settings.RuntimeSettings)delegate;
        // delegate must be a RuntimeSettings; null raises IllegalStateException naming that class.
        if (config == null) {
            throw new IllegalStateException(String.valueOf(settings.RuntimeSettings.class.getCanonicalName()).concat(" must be set"));
        }
        r1_2 provider = new r1_2();
        // Fields are filled in order because each provider reads ones set before it: b feeds c, b
        // and c feed d, b feeds e, d, e and b feed f, and f feeds g.
        provider.a = provider;
        transport.SettingsProvider tempFactoryA = new transport.SettingsProvider(config);
        provider.b = tempFactoryA;
        inject.InstanceProvider tempProviderA = (inject.InstanceProvider) inject.Memoizer.memoize(new transport.DerivedProvider(tempFactoryA, 1));
        provider.c = tempProviderA;
        inject.InstanceProvider tempProviderB = (inject.InstanceProvider) provider.b;
        provider.d = inject.Memoizer.memoize(new state.AppState(21, tempProviderB, tempProviderA));
        inject.InstanceProvider tempProviderC = (inject.InstanceProvider) provider.b;
        inject.InstanceProvider tempProviderE = (inject.InstanceProvider) inject.Memoizer.memoize(new transport.DerivedProvider(tempProviderC, 0));
        provider.e = tempProviderE;
        inject.InstanceProvider tempProviderD = (inject.InstanceProvider) provider.d;
        tempProviderB = (inject.InstanceProvider) provider.b;
        inject.InstanceProvider tempProviderF = (inject.InstanceProvider) inject.Memoizer.memoize(new wiring.CompositeProvider(tempProviderD, tempProviderE, tempProviderB, 21));
        provider.f = tempProviderF;
        // g wraps f in a type 21 dispatcher, whose zza() rejects a null result from f.
        provider.g = inject.Memoizer.memoize(new Dispatcher(tempProviderF, 21));
        return provider;
    }

}
