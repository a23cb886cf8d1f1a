/*
 * Builds a read-only customer record from a JSON object, copying its fields and then reformatting
 * the creation timestamp for display. Every exception inside the constructor is swallowed, so
 * callers get an object whose fields reflect however far parsing got.
 */
package com.zentatra.dsr_client.ui.draft.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class CustomerBean implements Serializable {

    private String id;
    private String customerName;
    private String address1;
    private String address2;
    private String state;
    private String city;
    private String postcode;
    private String phone1;
    private String phone2;
    private String gstNo;
    private String panNo;
    private String createdAt;
    private String updatedAt;
    private String email;

    public CustomerBean(JSONObject jsonObject) {
        try {
            // Only id and customer_name are required: getString throws when either is missing,
            // leaving that field and all later ones null. The optString calls below fall back to
            // an empty string instead.
            this.id = jsonObject.getString("id");
            this.customerName = jsonObject.getString("customer_name");
            this.address1 = jsonObject.optString("address_1");
            this.address2 = jsonObject.optString("address_2");
            this.state = jsonObject.optString("state");
            this.city = jsonObject.optString("city");
            // The JSON key here is pincode, stored as postcode.
            this.postcode = jsonObject.optString("pincode");
            this.phone1 = jsonObject.optString("phone_1");
            this.phone2 = jsonObject.optString("phone_2");
            this.gstNo = jsonObject.optString("gst_no");
            this.panNo = jsonObject.optString("pan_no");
            this.createdAt = jsonObject.optString("created_at");
            this.updatedAt = jsonObject.optString("updated_at");
            this.email = jsonObject.optString("email");

            // A value longer than ten characters is taken as a yyyy-MM-dd date followed by a time
            // part. Only that date prefix is parsed, and it is rewritten as dd MMM, yyyy using the
            // default locale's month abbreviation. Values of ten characters or fewer stay as they
            // are, except the literal text null, which becomes a dash. If parsing fails, createdAt
            // keeps its raw text.
            if(createdAt != null && (createdAt.length() > 10)) {
                String date = createdAt.substring(0, 10);
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
                createdAt = new SimpleDateFormat("dd MMM, yyyy").format(serverFormat.parse(date));
            } else if("null".equals(createdAt)) {
                createdAt = "-";
            }


        } catch (Exception ex) {

        }
    }

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }


    public String getEmail() {
        return email;
    }

}
