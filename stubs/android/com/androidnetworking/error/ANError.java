// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError: a failed request, with
// the HTTP status code (0 when no answer came) and the response body, if any.
package com.androidnetworking.error;

public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, Throwable cause) {
        this(message, 0, null, cause);
    }

    public ANError(String message, int errorCode, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    /** HTTP status code of the answer, 0 when the request got none. */
    public int getErrorCode() {
        return errorCode;
    }

    /** Body of the error answer, or null. */
    public String getErrorBody() {
        return errorBody;
    }
}
