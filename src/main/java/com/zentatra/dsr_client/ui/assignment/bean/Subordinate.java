/*
 * Holds one team member read from a server JSON object: id, first name, last name and e-mail.
 */
package com.zentatra.dsr_client.ui.assignment.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Subordinate implements Serializable {

    private int id;
    private String firstName;
    private String lastName;
    private String email;

    public Subordinate(JSONObject jsonObject) {
        // Keys are read in order and the first missing or mistyped one ends parsing. That field
        // and any after it keep their defaults of 0 or null, and no error reaches the caller.
        try {
            this.id = jsonObject.getInt("id");
            this.firstName = jsonObject.getString("first_name");
            this.lastName = jsonObject.getString("last_name");
            this.email = jsonObject.getString("email");
        } catch (Exception ex) {

        }
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
