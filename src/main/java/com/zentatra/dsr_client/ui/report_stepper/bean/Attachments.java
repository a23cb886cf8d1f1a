/*
 * Serializable holder for one attachment record parsed from JSON, exposing only its id.
 */
package com.zentatra.dsr_client.ui.report_stepper.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Attachments implements Serializable {

    private int id;
    private String file_type;
    private String related_id;
    private String related_entity;

    /**
     * Fields are read in order and any exception stops the copy, so the field with a missing or
     * mistyped key and every field after it keep their defaults of 0 or null.
     */
    public Attachments(JSONObject j) {
        try {
            id= j.getInt("id");
            file_type =j.getString("file_type");
            related_id = j.getString("related_id");
            related_entity = j.getString("related_entity");
        } catch(Exception e) {

        }
    }

    public int getId() {
        return id;
    }
}
