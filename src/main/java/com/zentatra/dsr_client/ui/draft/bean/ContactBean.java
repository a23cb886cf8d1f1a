/*
 * Builds a read-only contact record from a JSON object, copying six string fields that are then
 * read only through getters.
 */
package com.zentatra.dsr_client.ui.draft.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ContactBean implements Serializable {

    private String id;
    private String name;
    private String designation;
    private String contactNo;
    private String customerId;
    private String email;

    public ContactBean(JSONObject jsonObject) {
        try {
            // id and name use getString, which throws when the key is absent; the empty catch then
            // leaves that field and every later one null. A null jsonObject likewise leaves all
            // fields null.
            this.id = jsonObject.getString("id");
            this.name = jsonObject.getString("name");
            this.designation = jsonObject.optString("designation");
            this.contactNo = jsonObject.optString("contact_no");
            this.customerId = jsonObject.optString("customer_id");
            this.email = jsonObject.optString("email");
        } catch (Exception ex) {

        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

}
