/*
 * Static helpers, each returning one exception type from its matching constructor.
 * NetworkManagerImpl uses createNoNetworkException(requestId) so the failure carries the id of the
 * request that could not be scheduled. The overloads taking a long pass that value and the cause
 * to the exception, and the others pass only the cause.
 */
package com.melrerel.internal.network.exception;

public class NetworkExceptionFactory {


    public static BadRequestException createBadRequestException(long extraIdentifier, Throwable cause) {
        return new BadRequestException(extraIdentifier, cause);
    }

    public static NoNetworkException createNoNetworkException(long extraInfo) {
        return new NoNetworkException(extraInfo);
    }

    public static NoNetworkException createNoNetworkException(long extraIdentifier,Throwable cause) {
        return new NoNetworkException(extraIdentifier, cause);
    }

    public static NetworkResponseException createNetworkResponseException(long extraIdentifier,Throwable cause) {
        return new NetworkResponseException(extraIdentifier, cause);
    }

    public static NetworkResponseException createNetworkResponseException(Throwable cause) {
        return new NetworkResponseException(cause);
    }

    public static RequestNotDeliveredException createRequestNotDeliveredException(long extraIdentifier, Throwable cause) {
        return new RequestNotDeliveredException(extraIdentifier, cause);
    }

    public static ServerErrorException createServerErrorException(long extraIdentifier, Throwable cause) {
        return new ServerErrorException(extraIdentifier, cause);
    }
}
