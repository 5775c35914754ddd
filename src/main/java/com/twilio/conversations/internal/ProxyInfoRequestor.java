/*
 * Collects proxy host, port, credentials and exclusion hosts for the app. The constructor first
 * asks ConnectivityManager for the default proxy through reflection. If that call fails or returns
 * no proxy, it falls back to a "proxysettings.properties" asset. Both sources feed the host string
 * through parseHostParts, which can also set user and password. Callers read the results through
 * the getters, and values stay null when neither source supplies them.
 */
package com.twilio.conversations.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Helper class to get proxy info from the runtime environment
 */
public class ProxyInfoRequestor {

    private String host = null;
    private String port = null;
    private String user = null;
    private String password = null;
    private String[] exclusionList = new String[0];

    public ProxyInfoRequestor(Context appContext) {
        try {
            // Any exception here, including a missing getDefaultProxy method, is caught, and the
            // asset file is then tried instead.
            readProxyConfig(appContext);
        } catch (Exception e) {
            Log.w("ProxyInfoRequestor", "Error reading ProxyInfo");
            readProxyConfigFromFile(appContext);
        }
    }

    /**
     * Each exclusion is passed through Pattern.quote and the results are joined with "|" into one
     * alternation regex. For example, ["localhost", "*.lan"] gives \Qlocalhost\E|\Q*.lan\E. An
     * empty list yields an empty string.
     */
    public String getExclusionPattern() {
        String[] quoted = new String[exclusionList.length];

        int index = 0;
        for (String pattern : exclusionList) {
            quoted[index] = Pattern.quote(pattern);
            ++index;
        }
        return TextUtils.join("|", quoted);
    }

    /**
     * Splits "user:pass@host" into its parts; for example "u:p@h" sets user u, password p and host
     * h. Without an "@", the whole string becomes the host and user and password are left
     * unchanged.
     */
    private void parseHostParts(String hostAndAuth) {
        if (hostAndAuth == null) {
            return;
        }
        if (hostAndAuth.indexOf("@") != -1) {
            String authPart = hostAndAuth.split("@")[0];
            host = hostAndAuth.split("@")[1];

            if (authPart.indexOf(":") != -1) {
                user = authPart.split(":")[0];
                // The limit of -1 keeps a trailing empty field, so "u:@h" gives an empty password
                // instead of an index error.
                password = authPart.split(":", -1)[1];
            } else {
                user = authPart;
            }
        } else {
            host = hostAndAuth;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void readProxyConfig(Context appContext) throws Exception {

        // Looked up reflectively; a NoSuchMethodException propagates to the constructor's
        // fallback.
        Method getDefaultProxyMethod = ConnectivityManager.class.getMethod("getDefaultProxy");
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        ProxyInfo proxyInfo = (ProxyInfo)getDefaultProxyMethod.invoke(connectivityManager);
        if (proxyInfo != null) {
            parseHostParts(proxyInfo.getHost());
            port = String.valueOf(proxyInfo.getPort());
            exclusionList = proxyInfo.getExclusionList();
        } else {
            readProxyConfigFromFile(appContext);
        }
    }

    private void readProxyConfigFromFile(Context appContext) {
        InputStream inputStream;
        try {
            inputStream = appContext.getAssets().open("proxysettings.properties");
        } catch (IOException e) {
            return;
        }

        if (inputStream == null) {
            return;
        }

        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AssertionError();
        }

        Properties properties = new Properties();
        try {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The host string is parsed first, so any credentials embedded in it act as defaults that
        // explicit "user" and "password" properties override.
        parseHostParts(properties.getProperty("host", null));
        port = properties.getProperty("port","");
        user = properties.getProperty("user", user);
        password = properties.getProperty("password", password);
        // exclusions are separated by a literal '|'
        exclusionList = properties.getProperty("exclusions","").split("\\|");
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }
}
