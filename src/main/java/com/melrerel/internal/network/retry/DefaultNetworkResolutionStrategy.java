/*
 * Decides, for a failed request, either to retry after a delay or to give up by throwing a typed
 * exception. Transient failures (unresolved host, refused connection, timeout, bad gateway, bad
 * registration) get a delay from the retry policy, and once the policy returns -1 they become a
 * not-delivered exception. Malformed URLs, missing resources and protocol errors become
 * bad-request exceptions, and authorization failures become server-error exceptions. Anything else
 * is thrown as a response exception tagged with the request id.
 */
package com.melrerel.internal.network.retry;

import com.melrerel.internal.network.exception.BadGatewayException;
import com.melrerel.internal.network.exception.BadRegistrationException;
import com.melrerel.internal.network.exception.NetworkAuthorizationException;
import com.melrerel.internal.network.exception.NetworkExceptionFactory;
import com.melrerel.internal.network.exception.NetworkResponseException;
import com.melrerel.internal.network.exception.NetworkTimeoutException;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.UnknownHostException;

public class DefaultNetworkResolutionStrategy implements ErrorResolutionStrategy {

    final RetryPolicy retryPolicy;

    public DefaultNetworkResolutionStrategy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    private boolean canRetry(Throwable exception) {
        return exception instanceof UnknownHostException /* host could not be resolved */ ||
               exception instanceof ConnectException     /* server unreachable for new connection */ ||
               exception instanceof NetworkTimeoutException ||
               exception instanceof BadGatewayException  /* 502's */ ||
               exception instanceof BadRegistrationException;
    }

    @Override
    public int resolveFailure(long requestId, Throwable exception, int currentAttempt)
        throws NetworkResponseException
    {
        if (canRetry(exception)) {

            int delay = this.retryPolicy.getDelay(currentAttempt);
            // The policy signals that no attempts remain by returning -1; any other value,
            // including 0, is used as the delay.
            if (delay != -1) return delay;

            throw NetworkExceptionFactory.createRequestNotDeliveredException(
                requestId, exception
            );
        }

        /* Resources no longer exist or unsupported network method */
        if (exception instanceof MalformedURLException || /* invalid URL's in request */
            exception instanceof FileNotFoundException || /* 404's */
            exception instanceof ProtocolException        /* invalid method types */
            ) {
            throw NetworkExceptionFactory.createBadRequestException(
                requestId, exception
            );

        }

        // This check comes before the generic NetworkResponseException branch, so an authorization
        // failure is wrapped as a server error even if it would also match that branch.
        if (exception instanceof NetworkAuthorizationException) {
            throw NetworkExceptionFactory.createServerErrorException(
                requestId, exception
            );
        }

        if (exception instanceof NetworkResponseException) {

            NetworkResponseException responseException = (NetworkResponseException) exception;
            // The original exception is reused rather than wrapped, so its type and message reach
            // the caller, now tagged with this request id.
            responseException.setRequestId(requestId);
            throw responseException;

        } else {

            // Every remaining throwable, including ones that are not IO errors, ends up wrapped
            // here.
            throw NetworkExceptionFactory.createNetworkResponseException(
                requestId, exception
            );
        }
    }
}
