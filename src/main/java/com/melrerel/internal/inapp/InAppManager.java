/*
 * Gives the rest of the SDK one entry point for in-app work by passing each call straight to one
 * of five services supplied in the constructor. Web and native display, inbox fetching, statistics
 * and the device-info call each go to their own service. None of the methods here keep state
 * between calls.
 */
package com.melrerel.internal.inapp;

import android.content.Context;

import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;

public class InAppManager {

    private static final String TAG = "InAppManager";

    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    private final DeviceInfoDMCService deviceInfoDMCService;
    private final InAppEventService inAppEventService;
    private final InAppInboxEventService inAppInboxEventService;
    private final StatisticsEventService statisticsEventService;
    private final NativeInAppEventService nativeInAppEventService;


    /**
     * The Context argument is not stored; each method that needs a context takes its own.
     */
    public InAppManager(Context context, DeviceInfoDMCService deviceInfoDMCService,
                        InAppEventService inAppService, InAppInboxEventService inAppInboxService,
                        StatisticsEventService statisticsService,
                        NativeInAppEventService nativeInAppEventService) {
        this.deviceInfoDMCService = deviceInfoDMCService;
        this.inAppEventService = inAppService;
        this.inAppInboxEventService = inAppInboxService;
        this.statisticsEventService = statisticsService;
        this.nativeInAppEventService = nativeInAppEventService;
    }

    /**
     * Native display goes through NativeInAppEventService, while triggerDMCCallInApp below sends
     * the same kind of appId to InAppEventService.
     */
    public void triggerInApp(Context context, String appId) {
        nativeInAppEventService.triggerInAppEvent(context, appId);
    }

    public void triggerDMCCallInApp(Context context, String appId) {
        inAppEventService.triggerInAppEvent(context, appId);

    }

    /**
     * templateId -1 asks for the full inbox list; any other value asks for the single message with
     * that template id, as handled in InAppInboxEventService.
     */
    public void fetchInboxMessages(String appId, int templateId) {
        inAppInboxEventService.triggerInAppInboxEvent(appId, templateId);
    }

    public DeviceInfoDMCService getDeviceInfoDMCService() {
        return deviceInfoDMCService;
    }

    public void getDeviceInfoDMC() {
        deviceInfoDMCService.getDeviceInfo();
    }

    public void sendInAppStatistics(Context context, InAppStatistics inAppStatistics) {
        statisticsEventService.triggerStatiticsInApp(context,inAppStatistics);
    }

    public void showInAppForInbox(Context context, APXInboxMessage apxMessage) {
        nativeInAppEventService.showInAppForInbox(context,apxMessage);
    }

    /**
     * Returns false instead of throwing when no device-info service was supplied.
     */
    public boolean isDeviceInfoDmcInitialised() {
        return deviceInfoDMCService != null ? deviceInfoDMCService.isInitialised() : false;
    }

}
