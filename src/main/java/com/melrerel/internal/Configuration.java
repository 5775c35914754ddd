/*
 * Builds the SDK's runtime settings from MelrerelOptions in one pass: it copies the option values,
 * then resolves the server base URL and from it the CEP URL. Constructor order matters, since
 * getServerUrl reads serverUrl and getCepURL reads baseUrl, so each must be assigned first.
 */
package com.melrerel.internal;

import android.text.TextUtils;

import com.melrerel.MelrerelOptions;
import com.melrerel.internal.service.MelrerelPlugin;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.NotificationMode;
import eu.garlatra.customer.BuildConfig;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    /**
     * Pattern for local date-time strings with seconds precision and no zone or offset.
     */
    public static final String MELREREL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public String defaultUrl = "https://charon-test.push-backend.example";

    public final String sdkKey;

    public final List<Class<? extends MelrerelPlugin>> plugins;

    public final NotificationCreator customNotificationCreator;

    public String appId;

    public String tenantId;

    public NotificationMode notificationMode;

    public boolean updateOnStart = false;

    public MelrerelOptions.Server serverUrl = MelrerelOptions.Server.TEST;

    public boolean onStartRemoveNotifications;

    private MelrerelOptions.LogLevel userLogLevel;

    public String baseUrl;
    public String cepURL;

    public MelrerelOptions.LogLevel getUserLogLevel() {
        return userLogLevel;
    }

    public Configuration(MelrerelOptions option) {
        sdkKey = option.sdkKey;
        userLogLevel = option.logLevel;
        this.plugins = new ArrayList<>();
        // A fresh list is filled, so a null plugins option gives an empty list and later edits to
        // the option's list do not reach this one.
        if (option.plugins != null) this.plugins.addAll(option.plugins);
        this.onStartRemoveNotifications = option.onStartRemoveNotifications;
        customNotificationCreator = option.customNotificationCreator;
        appId = option.appID;
        tenantId = option.tenantID;
        this.notificationMode = option.notificationMode;
        updateOnStart = option.forceResend;
        serverUrl = option.server;
        this.baseUrl = getServerUrl();
        cepURL = getCepURL(option);

    }

    private String getCepURL(MelrerelOptions option) {

        String urlOption = option.cepURL;
        // A non-empty explicit CEP URL wins over any derived value.
        if (urlOption != null && !urlOption.isEmpty())
            return option.cepURL;

        if (MelrerelOptions.Server.TEST.equals(option.server) || MelrerelOptions.Server.TEST_55.equals(option.server) || MelrerelOptions.Server.TEST_61.equals(option.server))
            return "https://cep-test.push-backend.example";

        // Otherwise the CEP address is the base URL with every "/charon" substring removed, so a
        // base ending in "/charon" yields its root.
        return baseUrl.replace("/charon", "");

    }

    private String getServerUrl() {
        // Without a chosen server the build-time URL is used; an empty result from either source
        // falls back to defaultUrl.
        String serverUrl = this.serverUrl != null ? this.serverUrl.getValue() : BuildConfig.MELREREL_SERVER_URL;

        serverUrl = TextUtils.isEmpty(serverUrl) ? defaultUrl : serverUrl;
        return serverUrl;
    }


}
