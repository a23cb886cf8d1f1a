/*
 * Hands the products chosen in ProductDialogFragment back to the report, with their value, its GST
 * and the net total.
 */
package com.zentatra.dsr_client.ui.report_stepper.interfaces;

import org.json.JSONArray;

public interface ServiceInterface {
    void onServiceSelected(JSONArray array, float value, float gstValue, float netValue);
}
