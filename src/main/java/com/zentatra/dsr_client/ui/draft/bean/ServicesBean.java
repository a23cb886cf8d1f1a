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
        try {
            this.id = jsonObject.getString("id");
            this.userId = jsonObject.getString("user_id");
            this.productId = jsonObject.getString("product_id");
            this.name = jsonObject.getString("name");
            this.description = jsonObject.getString("description");
            this.separateQuotation = jsonObject.getString("separate_quotation");
            this.minimumPrice = jsonObject.getString("minimum_sp");
            this.thumbnail = jsonObject.getString("thumbnail");
            this.otherDetails = jsonObject.getString("other_details");
            this.createdAt = jsonObject.getString("created_at");
            this.updatedAt = jsonObject.getString("updated_at");
            this.dsrId = jsonObject.getString("dsr_id");
            this.payType = jsonObject.getString("pay_type");
            this.cost = jsonObject.getString("cost");
            this.selectedFrequencies = jsonObject.getString("selected_frequency");
            this.costOffered = jsonObject.getString("cost_offered");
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
