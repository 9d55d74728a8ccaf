/*
 * Stand-in for the pay SDK's HTTP library (com.mr.http, not served): receives the answer of a
 * request on the main thread.
 */
package com.mr.http.listener;

import com.mr.http.error.MR_VolleyError;

import org.json.JSONObject;

public interface MR_ResponseListener {

    void onResponse(String action, JSONObject response, String notes);

    void onErrorResponse(String action, MR_VolleyError error, String notes);
}
