/*
 * Runs one network send on whichever thread executes it and reports the outcome through the
 * callback. The attempt count passed in is increased before sending, so the callback sees the
 * number of this attempt. On an IOException the request, exception, count and socket factory are
 * all handed back, which gives the caller what it needs to build a new runnable for a retry.
 */
package com.melrerel.internal.network.impl;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

class NetworkRequestRunnable implements Runnable {

    private final Logger devLog = LoggerFactory.getDevLogger();

    public interface Callback {

        void onSuccess(long requestId, NetworkResponse response);

        void onFail(long requestId, NetworkRequest request, Exception exception, int attempt, SSLSocketFactory sslSocketFactory);
    }

    private final long id;
    private final NetworkRequest request;
    private Callback callback;
    private NetworkClient client;
    private int attempt;
    private SSLSocketFactory sslSocketFactory;

    public NetworkRequestRunnable(NetworkClient client, long id, NetworkRequest request, Callback callback, int attempt, SSLSocketFactory sslSocketFactory) {
        this.client = client;
        this.id = id;
        this.request = request;
        this.callback = callback;
        this.attempt = attempt;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public void run() {
        // Counting happens before the send, so a runnable built with attempt 0 logs and reports
        // attempt 1, and a failure reports that same number to onFail.
        this.attempt += 1;
        try {
            devLog.d("Sending request", this.id, "attempt", this.attempt);
            // The socket factory stored at construction is passed to every send and handed back
            // unchanged on failure, so a retry reuses it.
            NetworkResponse response = this.client.send(request, sslSocketFactory);
            this.callback.onSuccess(this.id, response);
        }
        catch(IOException ex) {
            // Only IOException is turned into an onFail call; any other exception from send or
            // from the callback propagates out of run.
            devLog.w("Request failed", this.id, ex);
            this.callback.onFail(this.id, this.request, ex, this.attempt, sslSocketFactory);
        }
    }
}
