// Stand-in for the in-app billing helper library: the result of a billing operation
// (a response code and a message). The project also names this type com.d.a.a.a.p.
package com.inapp.billing.helper.util;

public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ERROR = 6;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** True when the operation succeeded. */
    public boolean a() {
        return response == OK;
    }

    /** True when the operation failed or was cancelled. */
    public boolean b() {
        return !a();
    }

    public boolean isFailure() {
        return b();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
