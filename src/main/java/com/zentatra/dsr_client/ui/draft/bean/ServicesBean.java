/*
 * Builds a read-only product or service line of a report from a JSON object, copying sixteen
 * string fields that are read only through getters.
 */
package com.zentatra.dsr_client.ui.draft.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ServicesBean implements Serializable {

    private String id;
    private String userId;
    private String productId;
    private String name;
    private String description;
    private String separateQuotation;
    private String minimumPrice;
    private String thumbnail;
    private String otherDetails;
    private String createdAt;
    private String updatedAt;
    private String dsrId;
    private String payType;
    private String cost;
    private String selectedFrequencies;
    private String costOffered;


    public ServicesBean(JSONObject jsonObject) {
        // Every field uses optString, so a missing key gives an empty string and a number or
        // boolean is kept as its text form. The catch is reached only when jsonObject is null,
        // which leaves all fields null.
        try {
            this.id = jsonObject.optString("id");
            this.userId = jsonObject.optString("user_id");
            this.productId = jsonObject.optString("product_id");
            this.name = jsonObject.optString("name");
            this.description = jsonObject.optString("description");
            this.separateQuotation = jsonObject.optString("separate_quotation");
            // The key minimum_sp is stored as minimumPrice.
            this.minimumPrice = jsonObject.optString("minimum_sp");
            this.thumbnail = jsonObject.optString("thumbnail");
            this.otherDetails = jsonObject.optString("other_details");
            // Unlike CustomerBean, createdAt and updatedAt are stored exactly as received, with no
            // date reformatting.
            this.createdAt = jsonObject.optString("created_at");
            this.updatedAt = jsonObject.optString("updated_at");
            this.dsrId = jsonObject.optString("dsr_id");
            this.payType = jsonObject.optString("pay_type");
            this.cost = jsonObject.optString("cost");
            // selected_frequency is kept as one string as received, not split into separate
            // values.
            this.selectedFrequencies = jsonObject.optString("selected_frequency");
            this.costOffered = jsonObject.optString("cost_offered");
        } catch (Exception ex) {

        }
    }


    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }


    public String getProductId() {
        return productId;
    }


    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSeparateQuotation() {
        return separateQuotation;
    }


    public String getMinimumPrice() {
        return minimumPrice;
    }


    public String getThumbnail() {
        return thumbnail;
    }


    public String getOtherDetails() {
        return otherDetails;
    }


    public String getCreatedAt() {
        return createdAt;
    }


    public String getUpdatedAt() {
        return updatedAt;
    }


    public String getDsrId() {
        return dsrId;
    }


    public String getPayType() {
        return payType;
    }

    /**
     * cost, like costOffered and minimumPrice, is kept as text, so callers must parse it before
     * doing arithmetic.
     */
    public String getCost() {
        return cost;
    }


    public String getSelectedFrequencies() {
        return selectedFrequencies;
    }


    public String getCostOffered() {
        return costOffered;
    }

}
