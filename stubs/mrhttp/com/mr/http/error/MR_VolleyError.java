/*
 * Stand-in for the pay SDK's HTTP library class com.mr.http.error.MR_VolleyError (not served): a
 * request that got no usable answer.
 */
package com.mr.http.error;

public class MR_VolleyError extends Exception {

    public MR_VolleyError(String message) {
        super(message);
    }

    public MR_VolleyError(Throwable cause) {
        super(cause);
    }
}
