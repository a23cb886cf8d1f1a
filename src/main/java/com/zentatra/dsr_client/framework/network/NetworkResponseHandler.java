/*
 * Callback contract for NetworkService: two JSON success variants and a failure signal carrying no
 * details.
 */
package com.zentatra.dsr_client.framework.network;

import org.json.JSONArray;
import org.json.JSONObject;

public interface NetworkResponseHandler {
    void onSuccess(JSONArray obj);
    void onSuccess(JSONObject obj);
    void onFailure();
}
