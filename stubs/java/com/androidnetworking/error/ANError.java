// Replaces the networking library com.androidnetworking: a request that failed.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorBody;

    public ANError(String message, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorBody = errorBody;
    }

    /**
     * The answer's body, or null when no answer came.
     */
    public String getErrorBody() {
        return errorBody;
    }
}
