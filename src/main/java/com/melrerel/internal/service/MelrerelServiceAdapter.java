/*
 * Gives the app one shared entry point to the messaging service: a double-checked singleton owns a
 * MelrerelService, a geo manager, an FCM renderer and lifecycle trackers, and forwards calls to
 * them. Tokens, push messages and in-app triggers that arrive before isQueryReady() turns true are
 * parked in small bounded queues. An event-bus listener tracks two flags: "registerDevice" sets
 * one and asks for DMC device info, and "getDeviceDmc" replays the queues and sets the other. Init
 * listeners are told of success once both flags hold. Most request methods check readiness and
 * return NOT_INITIALIZED instead of queuing work.
 */
package com.melrerel.internal.service;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrerel.Melrerel;
import com.melrerel.DeviceInfo;
import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.RequestStatus;
import com.melrerel.analytics.Event;
import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.di.ServicesComponent;
import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.geo.geotargeting.LocationListener;
import com.melrerel.internal.geo.geotargeting.LocationRequestOptions;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.lifecycle.ActivityLifecycleCallbacksTracker;
import com.melrerel.internal.lifecycle.ActivityStartStopTracker;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTrackerImpl;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.push.FcmRender;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.push.RichType;
import com.melrerel.internal.ui.VideoDialog;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.push.dialog.ImageDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide facade over MelrerelService that buffers tokens, push messages and in-app triggers
 * until the service reports it is ready, then replays them once the device info round trip
 * completes.
 */
public class MelrerelServiceAdapter {
   /**
    * Class-wide lock shared by the singleton creation in getInstance and the lazy tracker creation
    * in getActivityLifecycleTracker.
    */
   private static final Object mutex = new Object();
   private static final String TAG =
           MelrerelServiceAdapter.class.getName();
   /**
    * Volatile so the unlocked null check in getInstance sees a fully constructed adapter published
    * by another thread.
    */
   private static volatile MelrerelServiceAdapter melrerelServiceAdapter;
   private final Logger log;
   private final Logger devLog;
   /**
    * Holds pushes received before readiness; with capacity 100, offer() returns false once full
    * and the extra message is dropped.
    */
   private final BlockingQueue<RemoteMessage> pushMessagesQueue;
   /**
    * Capacity 1, and setToken clears before offering, so only the newest pending token survives.
    */
   private final BlockingQueue<String> tokenQueue;
   /**
    * Capacity 2, but triggerInApp polls before each offer, so in practice only the latest pending
    * trigger is kept.
    */
   private final BlockingQueue<WaitingEvent> eventQueue;
   /**
    * Listeners waiting for init completion; they stay registered after being notified and are only
    * removed explicitly.
    */
   private final Set<Melrerel.OnInitCompletedListener> listeners;
   private final AtomicBoolean subscribed;
   private final Configuration config;
   private final MelrerelService melrerelService;
   private final GeoManager geoManager;
   private final FcmRender fcmRender;
   private final ApplicationLifecycleTrackerImpl applicationLifecycleTracker;
   private ActivityLifecycleCallbacksTracker activityLifecycleCallbacksTracker;
   /**
    * Set by the "getDeviceDmc" event; together with isDeviceRegistered it decides when init
    * listeners are called.
    */
   private boolean isDeviceCreated;
   private boolean isDeviceRegistered;

   /**
    * Order matters: the lifecycle tracker must exist before ApplicationLifecycleTrackerImpl, which
    * must exist before MelrerelService, and the bus subscription comes last.
    */
   private MelrerelServiceAdapter(Application application, Configuration configuration) {
      this.log = LoggerFactory.getLogger();
      this.devLog = LoggerFactory.getDevLogger();
      this.pushMessagesQueue = new ArrayBlockingQueue<>(100);
      this.tokenQueue = new ArrayBlockingQueue<>(1);
      this.eventQueue = new ArrayBlockingQueue<>(2);
      this.listeners = new HashSet<>();
      this.subscribed = new AtomicBoolean(true);
      this.config = configuration;
      // Application context is used so the managers don't hold on to a single activity.
      this.geoManager = new GeoManager(application.getApplicationContext());
      this.fcmRender = new FcmRender(application.getApplicationContext());
      ActivityStartStopTracker activityStartStopTracker = this.getActivityLifecycleTracker(application);
      this.applicationLifecycleTracker = new ApplicationLifecycleTrackerImpl(activityStartStopTracker);
      this.melrerelService = new MelrerelService(application, configuration, this.applicationLifecycleTracker);
      // getSystemService may return null, so channel creation and notification cancelling are both
      // guarded.
      NotificationManager notificationManager = application.getSystemService(NotificationManager.class);
      NotificationChannel notificationChannel = new NotificationChannel("channel_id_001", "Mapp notification channel", NotificationManager.IMPORTANCE_HIGH);
      if (null != notificationManager) {
         notificationManager.createNotificationChannel(notificationChannel);
      }

      // When the configuration asks for it, every notification this app has posted is cleared at
      // start-up.
      if (configuration.onStartRemoveNotifications && null != notificationManager) {
         notificationManager.cancelAll();
      }

      // Subscribes last, after melrerelService is assigned, because the listener dereferences it on
      // every event.
      this.subscribeEventBus();
   }

   private void deleteInstance() {
      FirebaseMessaging.getInstance().deleteToken();
   }

   /**
    * Each loop runs only as many times as the queue held on entry, so items that re-queue
    * themselves during replay, such as triggerInApp calls made while DMC info is still missing,
    * wait for the next replay instead of looping forever. Tokens go first, then push messages,
    * then in-app triggers.
    */
   private void executeWaitingTasks() {
      this.devLog.d(TAG, "EXECUTE WAITING TASKS");
      // setToken offers back into this queue if the service is still not ready, which is why the
      // count is taken from size() up front.
      for (int i = this.tokenQueue.size(); i > 0; i--) {
         String token = this.tokenQueue.poll();
         if (token != null)
            this.setToken(token);
      }
      for (int i = this.pushMessagesQueue.size(); i > 0; i--) {
         RemoteMessage remoteMessage = this.pushMessagesQueue.poll();
         if (remoteMessage != null)
            this.setRemoteMessage(remoteMessage);
      }
      // Waiting events with a null context are dropped, and only the "triggerInApp" action is
      // replayed; any other action is discarded.
      for (int i = this.eventQueue.size(); i > 0; i--) {
         WaitingEvent waitingEvent = this.eventQueue.poll();
         if (waitingEvent != null) {
            Context context = waitingEvent.getContext();
            if (context != null)
               if ("triggerInApp".equals(waitingEvent.getAction()))
                  this.triggerInApp(context, waitingEvent.getEvent());
         }
      }
   }

   /**
    * Lazily creates the activity tracker under the shared lock; the constructor is its only caller
    * here.
    */
   private ActivityStartStopTracker getActivityLifecycleTracker(Application application) {
      if (this.activityLifecycleCallbacksTracker == null) {
         Object lock = mutex;
         synchronized (lock) {
            if (this.activityLifecycleCallbacksTracker == null) {
               this.activityLifecycleCallbacksTracker = new ActivityLifecycleCallbacksTracker(application);
            }
         }
      }
      return this.activityLifecycleCallbacksTracker;
   }

   /**
    * The configuration only matters on the first call; later calls return the existing adapter and
    * ignore the arguments passed.
    */
   public static MelrerelServiceAdapter getInstance(Application application, Configuration configuration) {
      if (melrerelServiceAdapter == null) {
         Object lock = mutex;
         synchronized (lock) {
            if (melrerelServiceAdapter == null) {
               melrerelServiceAdapter = new MelrerelServiceAdapter(application, configuration);
            }
         }
      }
      LoggerFactory.getDevLogger().i("melrerelServiceAdapter: " + melrerelServiceAdapter.toString());
      return melrerelServiceAdapter;
   }

   /**
    * Any reflection failure is logged and turned into null, so callers must skip null results.
    */
   private MelrerelPlugin getPluginByType(Class<? extends MelrerelPlugin> type) {
      try {
         Constructor constructor = type.getConstructor(ServicesComponent.class);
         return (MelrerelPlugin) constructor.newInstance();
      } catch (Exception e) {
         this.log.e(e, new Object[]{"Can't instantiate plugin ", type.getName()});
         return null;
      }
   }

   /**
    * Builds plugin instances from config.plugins, leaving out any type that could not be created.
    */
   private List<MelrerelPlugin> getPlugins() {
      ArrayList<MelrerelPlugin> result = new ArrayList<>();
      for (Class apiClass : this.config.plugins) {
         MelrerelPlugin plugin = this.getPluginByType(apiClass);
         if (plugin != null) {
            result.add(plugin);
         }
      }
      return result;
   }

   /**
    * On success the stored push-enabled flag is applied again after logout; on error only the code
    * is logged and push state is left unchanged.
    */
   private void logOutDeviceInternal(final boolean pushEnabled) {
      this.melrerelService.deviceManager.logOutDevice(new GetAliasCallback() {
         public void onError(String code) {
            MelrerelServiceAdapter.this.log.e(code);
         }

         public void onSuccess(String code) {
            MelrerelServiceAdapter.this.log.i("The device successfully logged out");
            MelrerelServiceAdapter.this.setPushEnabled(pushEnabled);
         }
      });
   }

   private void reportEventInternal(Event event) {
      this.melrerelService.analytics.reportEvent(event);
   }

   private void reportPushEventInternal(PushEvent pushEvent) {
      this.log.d(new Object[]{"reportPushEvent"});
      this.melrerelService.analytics.reportPushEvent(pushEvent);
   }

   private void setDeviceRegistrationStateInternal(boolean deviceRegistered) {
      this.melrerelService.deviceManager.setDeviceRegistrationFlag(deviceRegistered);
   }

   /**
    * A null key returns INVALID_VALUE without scheduling anything; otherwise the readiness check
    * of runRequestOnABackgroundThread applies.
    */
   private RequestStatus runKeyedRequestOnABackgroundThread(String key, Runnable task) {
      return key != null ? this.runRequestOnABackgroundThread(task) : RequestStatus.INVALID_VALUE;
   }

   /**
    * SUCCESS only means the task was handed to the single-thread executor, not that the device
    * manager finished it; before readiness nothing is scheduled.
    */
   private RequestStatus runRequestOnABackgroundThread(Runnable task) {
      if (this.isQueryReady()) {
         AppExecutors.getInstance().runOnSingleThread(task);
         return RequestStatus.SUCCESS;
      } else {
         return RequestStatus.NOT_INITIALIZED;
      }
   }

   /**
    * A listener added after readiness is called at once with success and is not stored; before
    * readiness it waits in the set until the event-bus listener fires.
    */
   public void addInitListener(Melrerel.OnInitCompletedListener listener) {
      this.devLog.d(new Object[]{"addInitListener - " + listener});
      if (this.isQueryReady() && null != listener) {
         listener.onInitCompleted(true, null);
      } else {
         this.listeners.add(listener);
      }

   }

   public RequestStatus addTags(final String... tags) {
      return this.runRequestOnABackgroundThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"addTags", tags});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.addTags(tags);
         }
      });
   }

   /**
    * unsubscribeAll removes every bus subscriber, including the one this adapter added, so queued
    * work is not replayed afterwards unless subscribeEventBus is called again.
    */
   public void clearActivityLifecycleTracker(Application application) {
      if (this.activityLifecycleCallbacksTracker != null) {
         this.activityLifecycleCallbacksTracker.unregisterCallBackListener(application, this.activityLifecycleCallbacksTracker);
      }
      DefaultEventBus.getInstance().unsubscribeAll();
   }

   /**
    * All four setCustomAttribute overloads share this shape: reject a null key, then push the
    * typed value through deviceManager.setCustomField on the background thread.
    */
   public RequestStatus setCustomAttribute(final String key, final String value) {
      return this.runKeyedRequestOnABackgroundThread(key, new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"setCustomAttribute", key, "=", value});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.setCustomField(key, value);
         }
      });
   }

   public RequestStatus setCustomAttribute(final String key, final Date value) {
      return this.runKeyedRequestOnABackgroundThread(key, new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"setCustomAttribute", key, "=", value});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.setCustomField(key, value);
         }
      });
   }

   public RequestStatus setCustomAttribute(final String key, final Number value) {
      return this.runKeyedRequestOnABackgroundThread(key, new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"setCustomAttribute", key, "=", value});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.setCustomField(key, value);
         }
      });
   }

   public RequestStatus setCustomAttribute(final String key, final Boolean value) {
      return this.runKeyedRequestOnABackgroundThread(key, new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"setCustomAttribute", key, "=", value});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.setCustomField(key, value);
         }
      });
   }

   public void fetchInboxMessages(String status, int page) {
      this.melrerelService.inAppManager.fetchInboxMessages(status, page);
   }

   /**
    * Delegates to the lifecycle tracker, so the result reflects whatever activity that tracker
    * last recorded.
    */
   public Activity getActivity() {
      return this.applicationLifecycleTracker.getCurrentActivity();
   }

   /**
    * Returns null until the service is initialized.
    */
   public String getAlias() {
      if (this.isQueryReady()) {
         String alias = this.melrerelService.deviceManager.getAlias();
         this.log.d(new Object[]{"getAlias", alias});
         return alias;
      } else {
         return null;
      }
   }

   /**
    * If the service is not ready the task is never scheduled, so deviceManager is not called with
    * this callback from here.
    */
   public RequestStatus getAliasFromServer(final boolean persist, final GetAliasCallback callback) {
      return this.runRequestOnABackgroundThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"GetAliasFromServer"});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.getAliasFromServer(persist, callback);
         }
      });
   }

   public String getAttributeStringValue(String key) {
      if (this.isQueryReady()) {
         String value = this.melrerelService.deviceManager.getAttributeStringValue(key);
         this.log.d(new Object[]{"getAttribute", key, "=", value});
         return value;
      } else {
         return null;
      }
   }

   public Configuration getConfig() {
      return this.config;
   }

   /**
    * Same readiness rule as getAliasFromServer; attributesKeys and persist are passed through
    * unchanged.
    */
   public RequestStatus getCustomAttributes(final boolean persist, final List<String> attributesKeys, final GetCustomAttributesCallback callback) {
      return this.runRequestOnABackgroundThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"GetCustomAttributes"});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.getCustomAttributes(persist, attributesKeys, callback);
         }
      });
   }

   public Device getDevice() {
      return this.isQueryReady() ? this.melrerelService.pushManager.getDevice() : null;
   }

   /**
    * Returns the DeviceInfo.NA placeholder instead of null before initialization.
    */
   public DeviceInfo getDeviceInfo() {
      if (this.isQueryReady()) {
         DeviceInfo deviceInfo = this.melrerelService.deviceManager.getDeviceInfo();
         this.devLog.d(new Object[]{"getDeviceInfo", deviceInfo});
         return deviceInfo;
      } else {
         return DeviceInfo.NA;
      }
   }

   public void getDeviceInfoDMC() {
      this.melrerelService.inAppManager.getDeviceInfoDMC();
   }

   public void getFcmToken(ResultCallback<String> callback) {
      this.fcmRender.getFcmToken(callback);
   }

   public PushManager getPushManager() {
      return this.melrerelService.pushManager;
   }

   /**
    * Before readiness callers get Collections.emptySet(), which is immutable, so they must not add
    * to the result.
    */
   public Set<String> getTags() {
      if (this.isQueryReady()) {
         Set<String> tags = this.melrerelService.deviceManager.getTags();
         this.log.d(new Object[]{"getTags", tags});
         return tags;
      } else {
         return Collections.emptySet();
      }
   }

   /**
    * Rich pushes arrive as an intent with a data URI carrying "rich_url" and "type". GIF and IMAGE
    * open an ImageDialog, VIDEO starts VideoDialog with the URL under "link", and any other type
    * shows nothing but still returns SUCCESS. A missing URI, a wrong action or any exception,
    * including a missing "type" parameter, yields UNKNOWN_KEY.
    */
   public RequestStatus handleRichPush(Context context, Intent intent) {
      if ("com.mapp.RICH_PUSH".equals(intent.getAction())) {
         Uri uri = intent.getData();
         if (uri != null) {
            try {
               String richUrl = uri.getQueryParameter("rich_url");
               String type = uri.getQueryParameter("type");
               if (!type.equals(RichType.GIF.getValue()) && !type.equals(RichType.IMAGE.getValue())) {
                  if (type.equals(RichType.VIDEO.getValue())) {
                     Intent dialog = new Intent(context, VideoDialog.class);
                     dialog.setFlags(1082130432);
                     dialog.putExtra("link", richUrl);

                     context.startActivity(dialog);
                  }
               } else {
                  (new ImageDialog(context, richUrl)).show();
               }

               return RequestStatus.SUCCESS;
            } catch (Exception e) {
            }
         }
      }
      return RequestStatus.UNKNOWN_KEY;
   }

   /**
    * Reports false rather than asking the device manager when the service is not ready.
    */
   public boolean isDeviceRegistered() {
      if (this.isQueryReady()) {
         return this.melrerelService.deviceManager.isRegistered();
      } else {
         return false;
      }
   }

   public boolean isForeground() {
      return this.applicationLifecycleTracker.isForeground();
   }

   public boolean isGeofencingActive() {
      return this.geoManager.isGeofencingActive();
   }

   /**
    * Short-circuits, so pushManager is never queried before initialization.
    */
   public boolean isPushEnabled() {
      return this.isQueryReady() && this.melrerelService.pushManager.isPushEnabled();
   }

   /**
    * The readiness gate used by nearly every public method and by the queueing in setToken and
    * setRemoteMessage.
    */
   public boolean isQueryReady() {
      return this.melrerelService != null && this.melrerelService.isInitialized();
   }

   /**
    * The registration flag is cleared on the background thread only when the service is ready; its
    * NOT_INITIALIZED result is ignored, and the logout is scheduled either way.
    */
   public void logOut(boolean pushEnabled) {
      this.setDeviceRegistrationState(false);
      this.logOutDevice(pushEnabled);
   }

   /**
    * Unlike most requests there is no readiness check, and the result is always SUCCESS.
    */
   public RequestStatus logOutDevice(final boolean pushEnabled) {
      AppExecutors.getInstance().runOnSingleThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.logOutDeviceInternal(pushEnabled);
         }
      });
      return RequestStatus.SUCCESS;
   }

   /**
    * Goes straight to the push manager without the readiness check or queue that setToken uses.
    */
   public void refreshPushTokenFCM(String token) {
      this.melrerelService.pushManager.updateToken(token);
   }

   public void removeAllInitListeners() {
      this.listeners.clear();
   }

   /**
    * Removal is expressed as setting the value to an empty string, so a null key still returns
    * INVALID_VALUE.
    */
   public RequestStatus removeAttribute(String key) {
      this.log.d(new Object[]{"removeAttribute", key});
      return this.setCustomAttribute(key, "");
   }

   public void removeInitListener(Melrerel.OnInitCompletedListener listener) {
      this.listeners.remove(listener);
   }

   public RequestStatus removeTags(final String... tags) {
      return this.runRequestOnABackgroundThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"removeTags", tags});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.removeTags(tags);
         }
      });
   }

   /**
    * No readiness check; the event is reported on the parallel executor and the result is always
    * SUCCESS.
    */
   public RequestStatus reportEvent(final Event event) {
      this.log.d(new Object[]{"reportEvent", event});
      AppExecutors.getInstance().runOnParallelThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.reportEventInternal(event);
         }
      });
      return RequestStatus.SUCCESS;
   }

   public RequestStatus reportPushEvent(final PushEvent pushEvent) {
      AppExecutors.getInstance().runOnParallelThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.reportPushEventInternal(pushEvent);
         }
      });
      return RequestStatus.SUCCESS;
   }

   public void resetRegistration() {
      this.melrerelService.deviceManager.reset();
   }

   public void sendInAppStatistics(Context context, InAppStatistics stats) {
      this.melrerelService.inAppManager.sendInAppStatistics(context, stats);
   }

   /**
    * Runs on the caller's thread. For example, "  " trims to empty and gives INVALID_VALUE, and an
    * alias equal to the current one returns SUCCESS without a call. Before readiness getAlias
    * returns null, so the comparison fails and setAlias is always called.
    */
   public RequestStatus setAlias(String alias) {
      if (alias != null && !alias.trim().isEmpty()) {
         if (Objects.equals(this.getAlias(), alias)) {
            return RequestStatus.SUCCESS;
         } else {
            this.melrerelService.deviceManager.setAlias(alias);
            return RequestStatus.SUCCESS;
         }
      } else {
         return RequestStatus.INVALID_VALUE;
      }
   }

   /**
    * Unlike setAlias there is no blank check and no comparison with the current alias; the alias
    * goes to setNewAlias on the background thread.
    */
   public RequestStatus setDeviceAlias(final String alias) {
      return this.runRequestOnABackgroundThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.log.d(new Object[]{"setAlias", alias});
            MelrerelServiceAdapter.this.melrerelService.deviceManager.setNewAlias(alias);
         }
      });
   }

   public RequestStatus setDeviceRegistrationState(final boolean deviceRegistered) {
      return this.runRequestOnABackgroundThread(new Runnable() {
         public void run() {
            MelrerelServiceAdapter.this.setDeviceRegistrationStateInternal(deviceRegistered);
         }
      });
   }

   /**
    * Applied immediately on the caller's thread, with no readiness check.
    */
   public RequestStatus setPushEnabled(boolean enabled) {
      this.melrerelService.pushManager.setPushEnabled(enabled);
      return RequestStatus.SUCCESS;
   }

   /**
    * Once ready the message is rendered at once; before that it is buffered for
    * executeWaitingTasks, subject to the 100-message limit.
    */
   public void setRemoteMessage(RemoteMessage remoteMessage) {
      if (this.isQueryReady()) {
         this.fcmRender.onMessageReceived(melrerelServiceAdapter, remoteMessage);
      } else {
         this.pushMessagesQueue.offer(remoteMessage);
      }
   }

   /**
    * Example: tokens "a" then "b" arrive before readiness; clear() drops "a", so only "b" is
    * replayed later.
    */
   public void setToken(String token) {
      if (this.isQueryReady()) {
         this.fcmRender.onNewToken(melrerelServiceAdapter, token);
      } else {
         this.tokenQueue.clear();
         this.tokenQueue.offer(token);
      }
   }

   public void showInAppForInbox(Context context, APXInboxMessage inboxMessage) {
      this.melrerelService.inAppManager.showInAppForInbox(context, inboxMessage);
   }

   public boolean startGeoFencing(ResultCallback<String> callback) {
      return this.geoManager.startGeoFencing(callback);
   }

   public boolean startGeoTargeting() {
      return this.geoManager.startGeoTargeting((LocationListener)null, (LocationRequestOptions)null);
   }

   public boolean startGeoTargeting(LocationListener listener, LocationRequestOptions options) {
      return this.geoManager.startGeoTargeting(listener, options);
   }

   public boolean stopGeoFencing(ResultCallback<String> callback) {
      return this.geoManager.stopGeoFencing(callback);
   }

   public void stopGeoTargeting() {
      this.geoManager.stopGeoTargeting();
   }

   public void subscribeEventBus() {
      // The listener reacts to every action posted on the bus, not just the two handled cases.
      DefaultEventBus.getInstance().subscribe(new EventListener<Object>() {
         public void onEvent(String action, Object event) {
            switch (action) {
               case "registerDevice":
                  // Registration alone is not enough; the DMC device-info request started here
                  // must also finish before listeners are notified.
                  MelrerelServiceAdapter.this.isDeviceRegistered = true;
                  MelrerelServiceAdapter.this.getDeviceInfoDMC();
                  break;
               case "getDeviceDmc":
                  // App config is set up before the queues are replayed, and the queryReady event
                  // is posted again before isDeviceCreated is set.
                  MelrerelServiceAdapter.this.melrerelService.appConfigManager.init();
                  MelrerelServiceAdapter.this.executeWaitingTasks();
                  MelrerelServiceAdapter.this.makeSureWeDidntMissInitEvent();
                  MelrerelServiceAdapter.this.isDeviceCreated = true;
                  break;
            }

            // This check runs after every event once both flags are set, so later bus events
            // notify all stored listeners again.
            if (MelrerelServiceAdapter.this.isDeviceRegistered && MelrerelServiceAdapter.this.isDeviceCreated) {
               for (Melrerel.OnInitCompletedListener listener : MelrerelServiceAdapter.this.listeners) {
                  listener.onInitCompleted(true, null);
               }
            }
         }

         // Any exception on the bus reports failure to every waiting listener, whatever the action
         // was.
         public void onException(String action, Exception exception) {
            for (Melrerel.OnInitCompletedListener listener : MelrerelServiceAdapter.this.listeners) {
               listener.onInitCompleted(false, exception);
            }

         }
      });
   }

   public void triggerDMCCallInApp(Context context, String event) {
      this.melrerelService.inAppManager.triggerDMCCallInApp(context, event);
   }

   /**
    * Triggers go straight to the in-app manager only after its DMC device info is initialised.
    * Otherwise the oldest waiting trigger is polled out before the new one is offered, so triggers
    * "a" then "b" leave only "b" queued.
    */
   public void triggerInApp(Context context, String event) {
      InAppManager inAppManager = this.melrerelService.inAppManager;
      if (inAppManager != null && inAppManager.isDeviceInfoDmcInitialised()) {
         this.melrerelService.inAppManager.triggerInApp(context, event);
      } else {
         this.eventQueue.poll();
         this.eventQueue.offer(new WaitingEvent(context, "triggerInApp", event));
      }
   }

   /**
    * Posts "MelrerelService.queryReady" with true only if the service already reports itself
    * initialized; otherwise it does nothing.
    */
   private void makeSureWeDidntMissInitEvent() {
      if (this.melrerelService.isInitialized()) {
         this.devLog.d(new Object[]{"Already initialized, call listener"});
         this.melrerelService.eventBus.postEvent("MelrerelService.queryReady", true);
      }

   }

}
