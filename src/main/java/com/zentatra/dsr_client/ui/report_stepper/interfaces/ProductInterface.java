/*
 * Asks the owner of a product list to edit the product at a position.
 */
package com.zentatra.dsr_client.ui.report_stepper.interfaces;

import org.json.JSONObject;

public interface ProductInterface {
    void onEditProduct(JSONObject product, int position);
}
