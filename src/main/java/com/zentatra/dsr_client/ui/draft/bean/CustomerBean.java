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
            this.id = jsonObject.getString("id");
            this.customerName = jsonObject.getString("customer_name");
            this.address1 = jsonObject.getString("address_1");
            this.address2 = jsonObject.getString("address_2");
            this.state = jsonObject.getString("state");
            this.city = jsonObject.getString("city");
            this.postcode = jsonObject.getString("pincode");
            this.phone1 = jsonObject.getString("phone_1");
            this.phone2 = jsonObject.getString("phone_2");
            this.gstNo = jsonObject.getString("gst_no");
            this.panNo = jsonObject.getString("pan_no");
            this.createdAt = jsonObject.getString("created_at");
            this.updatedAt = jsonObject.getString("updated_at");
            this.email = jsonObject.getString("email");

            if(createdAt != null && (createdAt.length() > 10)) {
                String date = createdAt.substring(0, 10);
                SimpleDateFormat expertedFormat = new SimpleDateFormat("yyyy-MM-dd");
                createdAt = new SimpleDateFormat("dd MMM, yyyy").format(expertedFormat.parse(date));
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
