// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError: a failed request.
package com.androidnetworking.error;

public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
