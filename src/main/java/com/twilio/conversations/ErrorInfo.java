package com.twilio.conversations;

/**
 * Provides API Error information from the API responses
 */
public class ErrorInfo {
    private String errorMessage;
    private int errorCode;
    private int errorStatus;

    public int getStatus() { return errorStatus; }

    public int getCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }

    /**
     * Creates an object of {@link ErrorInfo}
     *
     * @param errorStatus the number of the status code
     * @param errorCode the number of the error code
     * @param errorMessage the error message description
     */
    public ErrorInfo(int errorStatus, int errorCode, String errorMessage) {
        this.errorStatus = errorStatus;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Creates an object of {@link ErrorInfo}
     *
     * @param errorCode the number of the error code
     * @param errorMessage the error message description
     */
    public ErrorInfo(int errorCode, String errorMessage) {
        // Status takes whatever CLIENT_ERROR holds at construction time; the field is a non-final
        // static with no initializer, so it is 0 unless reassigned.
        this.errorStatus = CLIENT_ERROR;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Produces "Error <status>:<code> <message>", e.g. status 0, code -8, message "x" gives
        // "Error 0:-8 x".
        return new StringBuilder().append("Error ")
                .append(errorStatus).append(":")
                .append(errorCode).append(" ")
                .append(errorMessage).toString();
    }

    public static int CLIENT_ERROR;
    public static int MISMATCHING_TOKEN_UPDATE = -5;
    public static int CONVERSATION_NOT_SYNCHRONIZED = -6;
    public static int CANNOT_GET_MESSAGE_BY_INDEX = -4;
    public static int CONVERSATION_NOT_FOUND = -8;

}
